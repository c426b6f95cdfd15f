package com.pritatix.sdk.callback;

/**
 * Receives the user data that PlugManager.login and PlugManager.logout relay.
 */
public interface IOnLoginListener {
    void onLogin(String info);

    void onLogout(String info);
}
