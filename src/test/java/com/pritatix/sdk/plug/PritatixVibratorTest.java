/*
 * Drives the PritatixVibrator tool plug with JSON requests through its callback start. Each reply
 * is taken from the queue, and the device state is read from Robolectric's ShadowVibrator. A
 * vibration request gets a JSON string reply whose status is 1 or a negative code. An unusable
 * request gets a Pair of a code and a message. Query methods reply with a Boolean, and
 * cancelVibrate replies with nothing.
 */
package com.pritatix.sdk.plug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Pair;

import com.pritatix.sdk.plug.base.ToolPlug;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

public class PritatixVibratorTest extends SdkTestBase {
    private ToolPlug vibrator;
    private ShadowVibrator shadowVibrator;

    @Before
    public void startGameWithVibrator() {
        startGame();
        vibrator = plugManager.getToolPlug("PritatixVibrator", app);
        Vibrator device = app.getSystemService(VibratorManager.class).getDefaultVibrator();
        // Tests read the state of this default vibrator's shadow.
        shadowVibrator = shadowOf(device);
    }

    private Object call(String request) throws InterruptedException {
        vibrator.start(app, replies::add, request);
        // Returns the reply that the callback added to the queue.
        return nextReply();
    }

    private int status(String request) throws Exception {
        // Parses the JSON string reply and returns its status field.
        return new JSONObject((String) call(request)).getInt("status");
    }

    @Test
    public void vibratesOnceThenCancels() throws Exception {
        assertEquals(1, status("{\"method\":\"vibrateOnce\",\"milliseconds\":120,\"amplitude\":100}"));
        assertTrue(shadowVibrator.isVibrating());
        // The shadow records the requested 120 ms.
        assertEquals(120, shadowVibrator.getMilliseconds());
        assertEquals(1, status("{\"method\":\"vibrateOnce\",\"milliseconds\":80,\"amplitude\":255}"));

        vibrator.start(app, replies::add, "{\"method\":\"cancelVibrate\"}");
        assertTrue(shadowVibrator.isCancelled());
        // cancelVibrate puts no reply into the queue.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void answersSupportAndAmplitudeControl() throws Exception {
        assertEquals(true, call("{\"method\":\"isSupportVibrate\"}"));
        // Amplitude control is false until the shadow is set to support it.
        assertEquals(false, call("{\"method\":\"hasAmplitudeControl\"}"));
        shadowVibrator.setHasAmplitudeControl(true);
        assertEquals(true, call("{\"method\":\"hasAmplitudeControl\"}"));
    }

    @Test
    public void playsPredefinedEffectAndWaveForm() throws Exception {
        assertEquals(1, status("{\"method\":\"vibratePredefined\",\"predefined\":5}"));
        assertTrue(shadowVibrator.isVibrating());

        assertEquals(1, status("{\"method\":\"vibrateWaveForm\",\"timings\":[0,100,50,100],"
                + "\"amplitudes\":[0,200,0,200],\"repeatPatten\":-1}"));
        // The recorded pattern equals the request's timings array.
        assertArrayEquals(new long[]{0, 100, 50, 100}, shadowVibrator.getPattern());
        assertEquals(1, status("{\"method\":\"vibrateWaveForm\",\"timings\":[0,100],"
                + "\"amplitudes\":[0,255],\"repeatPatten\":-1}"));
    }

    @Test
    public void rejectsBadRequests() throws Exception {
        // The same Pair is returned for unparseable JSON, a missing method, a non-string method,
        // and milliseconds given as a string.
        Pair<Integer, String> invalid = new Pair<>(-7, "JSON Analysis Error, Check Input Param");
        assertEquals(invalid, call("{not json"));
        assertEquals(invalid, call("{\"milliseconds\":100}"));
        assertEquals(invalid, call("{\"method\":3}"));
        assertEquals(invalid, call("{\"method\":\"vibrateOnce\",\"milliseconds\":\"100\",\"amplitude\":1}"));
        // -8 is returned for an unknown method and -9 when predefined is missing.
        assertEquals(-8, ((Pair<?, ?>) call("{\"method\":\"shake\"}")).first);
        assertEquals(-9, ((Pair<?, ?>) call("{\"method\":\"vibratePredefined\"}")).first);

        // -3 is returned for zero milliseconds and -4 for zero amplitude.
        assertEquals(-3, status("{\"method\":\"vibrateOnce\",\"milliseconds\":0,\"amplitude\":100}"));
        assertEquals(-4, status("{\"method\":\"vibrateOnce\",\"milliseconds\":100,\"amplitude\":0}"));
        // Two timings with one amplitude give -5.
        assertEquals(-5, status("{\"method\":\"vibrateWaveForm\",\"timings\":[0,100],"
                + "\"amplitudes\":[0],\"repeatPatten\":-1}"));
        // A repeat index of 2 with only two timings gives -6.
        assertEquals(-6, status("{\"method\":\"vibrateWaveForm\",\"timings\":[0,100],"
                + "\"amplitudes\":[0,200],\"repeatPatten\":2}"));
        assertEquals(-9, status("{\"method\":\"vibratePredefined\",\"predefined\":3}"));
        // None of the rejected requests started a vibration.
        assertFalse(shadowVibrator.isVibrating());
    }
}
