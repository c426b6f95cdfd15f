/*
 * Gives callers device vibration as a tool plug driven by a JSON command. start parses plugParams
 * into a map, reads its "method" entry and calls the matching VibratorHelper operation, passing
 * that operation's result straight to the callback. Invalid or unknown input is reported instead
 * as a Pair of a VibrateEnum code and message, so the callback value can take either shape.
 * cancelVibrate never invokes the callback.
 */
package com.pritatix.sdk.plug;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.Map;

public class PritatixVibrator extends ToolPlug {

    @Override
    public void start(Context context, Callable<Object> callable, String plugParams) {
        Map<String, Object> data = (Map<String, Object>) JsonUtil.getInstance().fromJson(plugParams, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Method names are matched case-sensitively; a missing, empty or non-string method is
        // rejected before any helper call.
        if (data == null || data.isEmpty() || !data.containsKey("method")) {
            callable.call(new Pair<>(VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getCode(), VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getMsg()));
            return;
        }

        Object methodObject = data.get("method");
        if (!(methodObject instanceof String)) {
            callable.call(new Pair<>(VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getCode(), VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getMsg()));
            return;
        }

        String method = (String) methodObject;
        if ("isSupportVibrate".equals(method)) {
            callable.call(VibratorHelper.getInstance(context).isSupportVibrate());
            return;
        }

        if ("hasAmplitudeControl".equals(method)) {
            callable.call(VibratorHelper.getInstance(context).hasAmplitudeControl());
            return;
        }

        if ("cancelVibrate".equals(method)) {
            VibratorHelper.getInstance(context).cancelVibrate();
            return;
        }

        if ("vibrateOnce".equals(method)) {
            Object millisecondsObject = data.get("milliseconds");
            Object amplitudeObject = data.get("amplitude");
            // Any JSON number is accepted and truncated, so milliseconds 150.7 becomes 150 and
            // amplitude 80.9 becomes 80.
            if (!(millisecondsObject instanceof Number) || !(amplitudeObject instanceof Number)) {
                callable.call(new Pair<>(VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getCode(), VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getMsg()));
                return;
            }

            long milliseconds = ((Number) millisecondsObject).longValue();
            int amplitude = ((Number) amplitudeObject).intValue();
            callable.call(VibratorHelper.getInstance(context).vibrateOnce(milliseconds, amplitude));
            return;
        }

        if ("vibrateWaveForm".equals(method)) {
            Object timingsObject = data.get("timings");
            Object amplitudesObject = data.get("amplitudes");
            Object repeatPattenObject = data.get("repeatPatten");
            // Both arrays must arrive as ArrayList, and their lengths are not compared here. A
            // non-numeric element makes the cast below throw ClassCastException instead of
            // reporting VIBRATE_PARAM_INVALID.
            if (!(timingsObject instanceof ArrayList) || !(amplitudesObject instanceof ArrayList) || !(repeatPattenObject instanceof Number)) {
                callable.call(new Pair<>(VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getCode(), VibratorHelper.VibrateEnum.VIBRATE_PARAM_INVALID.getMsg()));
                return;
            }

            ArrayList timingsTemp = (ArrayList) timingsObject;
            long[] timings = new long[timingsTemp.size()];
            ArrayList amplitudesTemp = (ArrayList) amplitudesObject;
            int[] amplitudes = new int[amplitudesTemp.size()];
            for (int i = 0; i < timingsTemp.size(); i++) {
                timings[i] = ((Number) timingsTemp.get(i)).longValue();
            }
            for (int i = 0; i < amplitudesTemp.size(); i++) {
                amplitudes[i] = ((Number) amplitudesTemp.get(i)).intValue();
            }

            int repeatPatten = ((Number) repeatPattenObject).intValue();
            callable.call(VibratorHelper.getInstance(context).vibrateWaveForm(timings, amplitudes, repeatPatten));
            return;
        }

        if ("vibratePredefined".equals(method)) {
            Object predefinedObject = data.get("predefined");
            // A missing or non-numeric predefined value is reported as
            // VIBRATE_PREDEFINED_TYPE_UNSUPPORTED, not as invalid parameters.
            if (!(predefinedObject instanceof Number)) {
                callable.call(new Pair<>(VibratorHelper.VibrateEnum.VIBRATE_PREDEFINED_TYPE_UNSUPPORTED.getCode(), VibratorHelper.VibrateEnum.VIBRATE_PREDEFINED_TYPE_UNSUPPORTED.getMsg()));
                return;
            }

            int predefined = ((Number) predefinedObject).intValue();
            callable.call(VibratorHelper.getInstance(context).vibratePredefined(predefined));
            return;
        }

        // Reached for any method string not matched above.
        callable.call(new Pair<>(VibratorHelper.VibrateEnum.VIBRATE_OPERATION_UNSUPPORTED.getCode(), VibratorHelper.VibrateEnum.VIBRATE_OPERATION_UNSUPPORTED.getMsg()));
    }
}
