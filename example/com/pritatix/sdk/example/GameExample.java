// The README's example: a game's use of the SDK, run under Robolectric (the Android host here)
// with `mvn -B -Pexample test`. It prints each reply and the SDK's log; it asserts nothing.
package com.pritatix.sdk.example;

import android.app.Activity;

import com.pritatix.sdk.plug.PlugManager;
import com.sun.net.httpserver.HttpServer;

import gameserver.LoginServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the game flow under Robolectric, which supplies the Android framework and the Activity used
 * below.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Sends the log that Robolectric captures from android.util.Log to standard out, so the
        // SDK's log lines print between the replies.
        ShadowLog.stream = System.out;
        // Starts the local login server that the login step needs; the finally block stops it even
        // when a step throws.
        HttpServer loginServer = LoginServer.start(LoginServer.DEFAULT_PORT);
        // Every callback-style plug call below adds its reply to this one queue through
        // replies::add.
        BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
        try {
            PlugManager sdk = PlugManager.getInstance();
            // initOnApplication must come before initOnActivity, matching the order PlugBase
            // describes for each plug.
            sdk.initOnApplication(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            sdk.initOnActivity(activity);

            sdk.getToolPlug("PritatixVibrator", activity).start(activity, replies::add,
                    "{\"method\":\"vibrateOnce\",\"milliseconds\":200,\"amplitude\":128}");
            // take() has no timeout, so the run waits here until the vibrator plug replies.
            System.out.println("vibrate reply: " + replies.take());

            sdk.getToolPlug("TapLogin", activity).start(activity, replies::add, "");
            // poll waits up to ten seconds and yields null if the sign-in plug has not replied by
            // then.
            Object signIn = replies.poll(10, TimeUnit.SECONDS);
            System.out.println("TapTap sign-in reply: " + signIn);
            // The sign-in reply is JSON text; only its data field is passed on to login.
            sdk.login(new JSONObject((String) signIn).getString("data"));

            // The two-argument start hands back its reply directly, with no callback and no queue.
            Object armsReply = sdk.getToolPlug("Arms", activity).start(activity,
                    "{\"methodName\":\"setCustomEvent\",\"reportData\":{\"eventName\":\"first_login\",\"group\":\"game\"}}");
            System.out.println("Arms custom event reply: \"" + armsReply + "\"");
        } finally {
            loginServer.stop(0);
        }
    }
}
