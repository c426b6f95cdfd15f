package com.pritatix.sdk.plug.base;

/**
 * A monitoring plug: PlugManager relays register, login, pay, logout and event reports to it.
 */
public abstract class MonitorPlug extends PlugBase {

    public abstract void register(String params);

    public abstract void login(String params);

    public abstract void pay(String params);

    public abstract void logout(String params);

    public abstract void eventReport(String eventName, String data);
}
