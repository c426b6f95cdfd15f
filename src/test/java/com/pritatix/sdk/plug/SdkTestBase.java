/*
 * Gives each test a new PlugManager, no TapTap sign-in, an empty EVENTS list, and settings it may
 * change for its own run only. The settings are the Properties object held inside PropertiesUtil;
 * setting() edits it in place and restoreSettings puts back the values first seen. startGame runs
 * the SDK's two init steps in order. Callbacks drop their answers into replies, and nextReply
 * waits for each one. log reads the messages Robolectric captured from android.util.Log.
 */
package com.pritatix.sdk.plug;

import android.app.Activity;
import android.app.Application;

import com.pritatix.sdk.util.JsonUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.taptap.sdk.TapLoginHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test starts as a fresh game process would: a new PlugManager, no TapTap sign-in, and the
 * shipped settings with only the keys that the test changes through setting().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so this runs once per test.
     */
    protected final PlugManager plugManager = freshPlugManager();
    protected final BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
    private final Map<String, String> originalSettings = new HashMap<>();

    private static PlugManager freshPlugManager() {
        try {
            // Nulls the private static _instance before calling getInstance, so the manager a
            // previous test set up is no longer held there.
            Field instance = PlugManager.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return PlugManager.getInstance();
    }

    @Before
    public void signOut() {
        TapLoginHelper.logout();
        RecordingPlugs.EVENTS.clear();
    }

    @After
    public void restoreSettings() {
        originalSettings.forEach((key, value) -> {
            // A null value means the key was absent before the test, so it is removed rather than
            // set.
            if (value == null) {
                settings().remove(key);
            } else {
                settings().setProperty(key, value);
            }
        });
    }

    protected void setting(String key, String value) {
        // Only the first value is saved: after setting("loginUrl", a) and then b, the pre-test
        // value is restored, not a.
        if (!originalSettings.containsKey(key)) {
            originalSettings.put(key, settings().getProperty(key));
        }
        settings().setProperty(key, value);
    }

    private static Properties settings() {
        PropertiesUtil.getPropertiesValue("plugs");
        try {
            Field properties = PropertiesUtil.class.getDeclaredField("sProperties");
            properties.setAccessible(true);
            // Returns the field's own Properties object, so edits change what PropertiesUtil
            // holds.
            return (Properties) properties.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected Activity startGame() {
        // Application step first, then a fully set-up Activity; answersErrors shows that running
        // only the first step leaves TapLogin with a configuration error.
        plugManager.initOnApplication(app);
        Activity activity = newActivity();
        plugManager.initOnActivity(activity);
        return activity;
    }

    protected Object nextReply() throws InterruptedException {
        // Waits up to 10 seconds; a timeout fails the test with "no reply" instead of returning
        // null.
        Object reply = replies.poll(10, TimeUnit.SECONDS);
        if (reply == null) {
            throw new AssertionError("no reply");
        }
        return reply;
    }

    protected Map<String, Object> nextJsonReply() throws InterruptedException {
        // The reply must be a String, or the cast throws.
        return JsonUtil.fromJson((String) nextReply());
    }

    protected static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
