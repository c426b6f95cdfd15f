/*
 * Tests PlugManager's creation of plugs from the "plugs" and "commonPlugs" settings, its lookups,
 * and how it relays calls to plugs and registered listeners. The recording plugs and listeners
 * append text to the shared RecordingPlugs.EVENTS list. Each test clears that list before the
 * phase it checks, then compares the exact order of entries.
 */
package com.pritatix.sdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.pritatix.sdk.plug.base.SocialPlug;

import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class PlugManagerTest extends SdkTestBase {
    private static final List<String> EVENTS = RecordingPlugs.EVENTS;

    @Before
    public void configureRecordingPlugs() {
        // NoSuchPlug names no class and is skipped. The space after the comma is harmless because
        // PropertiesUtil trims each name.
        setting("plugs", "RecordingMonitorPlug, NoSuchPlug");
        setting("commonPlugs", "RecordingToolPlug,WechatSocial");
    }

    @Test
    public void initCreatesConfiguredPlugsInOrderAndResumesActivityListeners() {
        plugManager.initOnApplication(app);
        plugManager.registerActivityActionListener(new RecordingListener("a", false));
        plugManager.initOnActivity(newActivity());

        // Every initOnApplication call comes first, in settings order (plugs, then commonPlugs).
        // Then each plug gets init, and the listener's onResume comes last.
        assertEquals(List.of("monitor initOnApplication", "tool initOnApplication", "social initOnApplication",
                "monitor init", "tool init", "social init", "a onResume"), EVENTS);
        // NoSuchPlug does not appear among the monitor plugs.
        assertEquals(Set.of("RecordingMonitorPlug"), plugManager.getMonitorPlugs().keySet());
        assertTrue(plugManager.getToolPlug("RecordingToolPlug", app) instanceof RecordingToolPlug);
        assertTrue(plugManager.getSocialPlug("WechatSocial") instanceof WechatSocial);
        // The lookups above add no events, so the count stays at 7.
        assertEquals("filed plugs are not created again", 7, EVENTS.size());

        // Once a resume has reached listeners, initOnActivity no longer repeats it.
        plugManager.initOnActivity(newActivity());
        // The second Activity adds three init events and no onResume: 7 + 3 = 10.
        assertEquals(10, EVENTS.size());
    }

    @Test
    public void globalNotificationListenerReachesEveryPlugAndNullIsIgnored() {
        plugManager.initOnApplication(app);
        EVENTS.clear();
        plugManager.setGlobalNotificationListener(null);
        // A null listener is only logged under the PritatixSdk tag and reaches no plug.
        assertTrue(log("PritatixSdk").contains("plug setGlobalNotificationListener is null"));
        assertTrue(EVENTS.isEmpty());

        plugManager.setGlobalNotificationListener(replies::add);
        // Only the monitor and tool recording plugs record the listener; the social plug records
        // nothing.
        assertEquals(List.of("monitor listener", "tool listener"), EVENTS);
    }

    @Test
    public void lookupsFindFiledPlugsAndCreateMissingOnes() {
        plugManager.initOnApplication(app);
        SocialPlug wechat = plugManager.getSocialPlug("WechatSocial");
        // "WECHAT" with a context finds the same filed instance, while the one-argument lookup
        // with "wechat" below returns null.
        assertSame(wechat, plugManager.getSocialPlug("WECHAT", app));
        assertNull(plugManager.getSocialPlug("wechat"));
        assertNull(plugManager.getSocialPlug("qq", app));

        // An empty commonPlugs setting means the next init files no social plug.
        setting("commonPlugs", "");
        plugManager.initOnApplication(app);
        EVENTS.clear();
        SocialPlug created = plugManager.getSocialPlug("wechat", app);
        assertTrue(created instanceof WechatSocial);
        // The lookup with a context creates the plug and runs initOnApplication, then init.
        assertEquals(List.of("social initOnApplication", "social init"), EVENTS);
        assertSame(created, plugManager.getSocialPlug("Wechat", app));

        // PritatixVibrator is not in the settings but is still returned as a tool plug.
        assertTrue(plugManager.getToolPlug("PritatixVibrator", app) instanceof PritatixVibrator);
        // A monitor plug's name does not resolve as a tool plug.
        assertNull(plugManager.getToolPlug("RecordingMonitorPlug", app));
        assertTrue(plugManager.getPlug("Arms") instanceof Arms);
        assertNull(plugManager.getPlug("NoSuchPlug"));
        assertTrue(plugManager.getMonitorPlug("RecordingMonitorPlug") instanceof RecordingMonitorPlug);
        assertNull(plugManager.getMonitorPlug("NoSuchPlug"));
        // True only for names in the settings; TapLogin is not configured in this test.
        assertTrue(plugManager.isPlugSupport("RecordingMonitorPlug"));
        assertFalse(plugManager.isPlugSupport("TapLogin"));
    }

    @Test
    public void activityEventsReachListenersUntilUnregistered() {
        plugManager.initOnApplication(app);
        RecordingListener first = new RecordingListener("a", true);
        plugManager.registerActivityActionListener(first);
        plugManager.registerActivityActionListener(new RecordingListener("b", false));
        plugManager.registermActivityRequestPermissionListener(first);
        plugManager.registermActivityDispatchTouchEventListener(first);
        EVENTS.clear();

        plugManager.onStart();
        plugManager.onPause();
        plugManager.onStop();
        plugManager.onDestroy();
        // The lifecycle calls and onActivityResult reach both listeners in registration order,
        // while onNewIntent here reaches only "a".
        plugManager.onActivityResult(7, -1, null);
        plugManager.onNewIntent(new Intent("open"));
        plugManager.onRequestPermissionsResult(3, new String[]{"camera"}, new int[]{0});
        // Action 0 is ACTION_DOWN, which appears as "a touch 0".
        plugManager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(List.of("a onStart", "b onStart", "a onPause", "b onPause", "a onStop", "b onStop",
                "a onDestroy", "b onDestroy", "a onActivityResult 7 -1", "b onActivityResult 7 -1",
                "a onNewIntent open", "a permissions 3 camera 0", "a touch 0"), EVENTS);

        EVENTS.clear();
        plugManager.unregisterActivityActionListener(first);
        plugManager.unregisterActivityRequestPermissionListener(first);
        plugManager.unregistermActivityDispatchTouchEventListener(first);
        plugManager.onNewIntent(new Intent("open"));
        plugManager.onRequestPermissionsResult(3, new String[]{"camera"}, new int[]{0});
        plugManager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // With "a" unregistered, onNewIntent reaches "b". Permission results and touch events
        // reach nobody, since only "a" was registered for them.
        assertEquals(List.of("b onNewIntent open"), EVENTS);
    }

    @Test
    public void loginRoleAndMonitorEventsReachPlugsAndListeners() {
        plugManager.initOnApplication(app);
        RecordingListener listener = new RecordingListener("l", false);
        plugManager.registerLoginListener(listener);
        plugManager.registerRoleReportListener(listener);
        EVENTS.clear();

        plugManager.register("r");
        plugManager.login("u");
        plugManager.pay("p");
        plugManager.logout("o");
        plugManager.eventReport("RecordingMonitorPlug", "level", "{}");
        // Naming a tool plug delivers no event; only the named monitor plug receives one.
        plugManager.eventReport("RecordingToolPlug", "level", "{}");
        plugManager.roleLoginReportNotify("1");
        plugManager.roleCreateReportNotify("2");
        plugManager.roleLevelUpReportNotify("3");
        // For login and logout, the monitor plug gets the call before the login listener does.
        assertEquals(List.of("register r", "monitor login u", "l onLogin u", "pay p", "monitor logout o",
                "l onLogout o", "event level {}", "l roleLogin 1", "l roleCreate 2", "l roleLevelUp 3"), EVENTS);

        EVENTS.clear();
        plugManager.unregisterLoginListener(listener);
        plugManager.unregisterRoleReportListener(listener);
        plugManager.login("u");
        plugManager.roleLoginReportNotify("1");
        // After unregistering, login still reaches the monitor plug, and role reports reach
        // nobody.
        assertEquals(List.of("monitor login u"), EVENTS);
    }
}
