/*
 * Supplies plugs and a listener that only append a short text to the shared static EVENTS list, so
 * a test can check which callbacks the SDK made and in what order. The monitor, tool and social
 * plugs record fixed texts for their init steps and add the arguments for calls that take them.
 * RecordingListener puts its own name before each entry so several listeners can share the one
 * list. EVENTS outlives each test, so it must be cleared before each one, as SdkTestBase does.
 */
package com.pritatix.sdk.plug;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.callback.IRoleReportListener;
import com.pritatix.sdk.plug.base.MonitorPlug;
import com.pritatix.sdk.plug.base.SocialPlug;
import com.pritatix.sdk.plug.base.ToolPlug;

import java.util.ArrayList;
import java.util.List;

/**
 * Plugs and listeners as an integrator would write them, named in the settings by the tests.
 * Each records what reaches it in EVENTS.
 */
final class RecordingPlugs {
    /**
     * One list for every recorder, in call order, for example "monitor init" followed by "tool
     * init".
     */
    static final List<String> EVENTS = new ArrayList<>();

    private RecordingPlugs() {
    }
}

class RecordingMonitorPlug extends MonitorPlug {
    @Override
    public void initOnApplication(Context context) {
        RecordingPlugs.EVENTS.add("monitor initOnApplication");
    }

    @Override
    public void init(Context context) {
        RecordingPlugs.EVENTS.add("monitor init");
    }

    @Override
    public void setGlobalNotificationListener(Callable<Object> callback) {
        RecordingPlugs.EVENTS.add("monitor listener");
    }

    @Override
    public void register(String params) {
        // Unlike login and logout, register, pay and eventReport carry no monitor prefix, so a
        // test matches "register " plus the params as given.
        RecordingPlugs.EVENTS.add("register " + params);
    }

    @Override
    public void login(String params) {
        RecordingPlugs.EVENTS.add("monitor login " + params);
    }

    @Override
    public void pay(String params) {
        RecordingPlugs.EVENTS.add("pay " + params);
    }

    @Override
    public void logout(String params) {
        RecordingPlugs.EVENTS.add("monitor logout " + params);
    }

    @Override
    public void eventReport(String eventName, String data) {
        // Name and data are joined by single spaces, so eventReport("lvl", "{}") records "event
        // lvl {}".
        RecordingPlugs.EVENTS.add("event " + eventName + " " + data);
    }
}

class RecordingToolPlug extends ToolPlug {
    @Override
    public void initOnApplication(Context context) {
        RecordingPlugs.EVENTS.add("tool initOnApplication");
    }

    @Override
    public void init(Context context) {
        RecordingPlugs.EVENTS.add("tool init");
    }

    @Override
    public void setGlobalNotificationListener(Callable<Object> callback) {
        RecordingPlugs.EVENTS.add("tool listener");
    }
}

/**
 * Records only its two init steps; every other SocialPlug call is left to the base class.
 */
class WechatSocial extends SocialPlug {
    @Override
    public void initOnApplication(Context context) {
        RecordingPlugs.EVENTS.add("social initOnApplication");
    }

    @Override
    public void init(Context context) {
        RecordingPlugs.EVENTS.add("social init");
    }
}

class RecordingListener implements PlugManager.IActivityActionListener, PlugManager.IActivityRequestPermissionListener,
        PlugManager.IActivityDispatchTouchEventListener, IOnLoginListener, IRoleReportListener {
    private final String name;
    /**
     * Returned as is by onNewIntent, so a test picks that call's answer per listener.
     */
    private final boolean consumesIntent;

    RecordingListener(String name, boolean consumesIntent) {
        this.name = name;
        this.consumesIntent = consumesIntent;
    }

    private void record(String event) {
        // For example, new RecordingListener("a", false) turns onStart into the entry "a onStart".
        RecordingPlugs.EVENTS.add(name + " " + event);
    }

    @Override
    public void onDestroy() {
        record("onDestroy");
    }

    @Override
    public void onStart() {
        record("onStart");
    }

    @Override
    public void onResume() {
        record("onResume");
    }

    @Override
    public void onPause() {
        record("onPause");
    }

    @Override
    public void onStop() {
        record("onStop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        // The action is joined as text, so an Intent without an action records "null".
        record("onNewIntent " + intent.getAction());
        return consumesIntent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads only the first element of each array, so both need at least one element.
        record("permissions " + requestCode + " " + permissions[0] + " " + grantResults[0]);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // Records the numeric action code, such as 0 for ACTION_DOWN.
        record("touch " + ev.getAction());
    }

    @Override
    public void onLogin(String info) {
        record("onLogin " + info);
    }

    @Override
    public void onLogout(String info) {
        record("onLogout " + info);
    }

    @Override
    public void onRoleLoginReport(String data) {
        record("roleLogin " + data);
    }

    @Override
    public void onRoleCreateReport(String data) {
        record("roleCreate " + data);
    }

    @Override
    public void onRoleLevelUpReport(String data) {
        record("roleLevelUp " + data);
    }
}
