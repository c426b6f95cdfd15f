/*
 * Wraps the device vibrator behind one shared instance and turns each request into a JSON string
 * of the form {"status":code,"message":text}. The constructor picks the vibrator service by
 * Android version. Each vibrate method checks, in order, for a missing vibrator, missing hardware,
 * then its own parameters, and returns at the first failure. Otherwise it plays a VibrationEffect
 * on Android Q and above, or uses the older duration or pattern calls below Q. VibrateEnum
 * supplies each code/message pair, generateParamMsg echoes the arguments, and generateCallbackStr
 * builds the JSON.
 */
package com.pritatix.sdk.plug;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.pritatix.sdk.util.BaseUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VibratorHelper {
    private static final String TAG = "VibratorHelper";
    /**
     * Base length in milliseconds for the pre-Q fallbacks: click 50, tick 25, heavy click 150,
     * double click two 50 ms pulses.
     */
    private static final int PERIOD_EFFECT_FOR_OLD_VERSION = 50;
    /**
     * These values are passed straight to VibrationEffect.createPredefined, so they must match the
     * platform's effect ids for click, double click, tick and heavy click.
     */
    private static final int EFFECT_CLICK = 0;
    private static final int EFFECT_DOUBLE_CLICK = 1;
    private static final int EFFECT_TICK = 2;
    private static final int EFFECT_HEAVY_CLICK = 5;
    /**
     * Only contains is used on this list, so its order does not matter. Any value outside {0, 1,
     * 2, 5} is rejected before the vibrator is touched.
     */
    private static final List<Integer> EFFECT_PREDEFINED = Arrays.asList(EFFECT_CLICK, EFFECT_DOUBLE_CLICK, EFFECT_HEAVY_CLICK, EFFECT_TICK);
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private static volatile VibratorHelper instance = null;
    private static final Object LOCK = new Object();
    /**
     * May stay null when the system service is unavailable. Every public operation checks for that
     * before use.
     */
    Vibrator vibrator = null;
    /**
     * String keys, option names, codes and messages. Besides the codes and messages used by
     * VibrateEnum, this class reads only the status/message keys, the repeat default and the
     * amplitude cap.
     */
    public static class VibrateConstants {
        public static final String KEY_VIBRATE_METHOD = "method";
        public static final String OPTION_IS_VIBRATE_SUPPORTED = "isSupportVibrate";
        public static final String OPTION_IS_VIBRATE_HAS_AMPLITUDE_CONTROL = "hasAmplitudeControl";
        public static final String OPTION_VIBRATE_ONCE = "vibrateOnce";
        public static final String OPTION_VIBRATE_WAVE_FORM = "vibrateWaveForm";
        public static final String OPTION_VIBRATE_PREDEFINED_EFFECT = "vibratePredefined";
        public static final String OPTION_CANCEL_VIBRATE = "cancelVibrate";
        public static final String KEY_VIBRATE_CALLBACK_CODE = "status";
        public static final String KEY_VIBRATE_CALLBACK_MSG = "message";
        public static final String PARAM_VIBRATE_PREDEFINED_EFFECT_TYPE = "predefined";
        public static final String PARAM_VIBRATE_MS = "milliseconds";
        public static final String PARAM_VIBRATE_AMPLITUDE = "amplitude";
        public static final String PARAM_VIBRATE_AMPLITUDE_ARR = "amplitudes";
        public static final String PARAM_VIBRATE_TIMING_ARR = "timings";
        public static final String PARAM_VIBRATE_REPEAT_PATTERN = "repeatPatten";

        /**
         * Passed as repeat to mean "play once". vibrateWaveForm exempts it from the repeat range
         * check.
         */
        public static final int DEFAULT_REPEAT_INT = -1;
        // 相应码定义
        public static final int CODE_VIBRATE_IS_AVAILABLE = 1;
        /**
         * Upper bound for amplitudes. vibrateOnce accepts 1..255, while vibrateWaveForm also
         * accepts 0 for each step.
         */
        public static final int MAX_AMPLITUDE_VALUE = 255;
        public static final String MSG_VIBRATE_IS_AVAILABLE = "vibrate run success";
        public static final int CODE_VIBRATE_IS_NULL = -1;
        public static final String MSG_VIBRATE_IS_NULL = "vibrator is null";
        public static final int CODE_VIBRATE_HARDWARE_IS_UNSUPPORTED = -2;
        public static final String MSG_VIBRATE_HARDWARE_IS_UNSUPPORTED = "vibrator hardware is not supported";
        public static final int CODE_VIBRATE_ONCE_PARAM_DURATION_ERROR = -3;
        public static final String MSG_VIBRATE_ONCE_PARAM_DURATION_ERROR = "milliseconds Must > 0";
        public static final int CODE_VIBRATE_ONCE_PARAM_AMP_ERROR = -4;
        public static final String MSG_VIBRATE_ONCE_PARAM_AMP_ERROR = "amplitude Must between 1 and 255";
        public static final int CODE_VIBRATE_WAVE_FORM_PARAM_ERROR = -5;
        public static final String MSG_VIBRATE_WAVE_FORM_PARAM_ERROR = "timings.length() Must equals amplitudes.length()";
        public static final int CODE_VIBRATE_WAVE_REPEAT_PARAM_ERROR = -6;
        public static final String MSG_VIBRATE_WAVE_REPEAT_PARAM_ERROR = "Must make sure: repeat < timings.length()";
        public static final int CODE_VIBRATE_PARAM_INVALID = -7;
        public static final String MSG_VIBRATE_PARAM_INVALID = "JSON Analysis Error, Check Input Param";
        public static final int CODE_VIBRATE_OPERATION_UNSUPPORTED = -8;
        public static final String MSG_VIBRATE_OPERATION_UNSUPPORTED = "Operation unsupported, Check Within: isSupportVibrate, vibrateOnce, vibrateWaveForm, cancelVibrate";
        public static final int CODE_VIBRATE_PREDEFINED_TYPE_UNSUPPORTED = -9;
        public static final String MSG_VIBRATE_PREDEFINED_TYPE_UNSUPPORTED = "Predefined Type unsupported, Check Within: {0, 1, 2, 5}";
    }

    /**
     * Android S and above reach the default vibrator through VibratorManager. Older versions ask
     * for the vibrator service directly, and a null result leaves vibrator null.
     */
    private VibratorHelper(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager =
                    (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            vibrator = vibratorManager.getDefaultVibrator();
        } else {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * Only the first call's context builds the instance. Contexts passed to later calls are
     * ignored.
     */
    public static VibratorHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new VibratorHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean isSupportVibrate() {
        if (null == vibrator) return false;
        return vibrator.hasVibrator();
    }

    /**
     * Always false below Android O, where the amplitude query is not available.
     */
    public boolean hasAmplitudeControl() {
        if (null == vibrator) return false;
        boolean hasAmplitudeControl = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasAmplitudeControl = vibrator.hasAmplitudeControl();
        }
        return hasAmplitudeControl;
    }

    /**
     * Example: vibrateOnce(100, 0) returns {"status":-4,"message":"执行 vibrateOnce, 参数:
     * 震动时长=100,振幅=0;MSG=amplitude Must between 1 and 255"}.
     */
    public String vibrateOnce(long ms, int amplitude) {
        if (null == vibrator) {
            return generateCallbackStr(VibrateEnum.VIBRATE_NULL.getCode(),
                    generateParamMsg(ms, amplitude) + "MSG=" + VibrateEnum.VIBRATE_NULL.getMsg());
        }
        if (!vibrator.hasVibrator()) {
            return generateCallbackStr(VibrateEnum.VIBRATE_HARDWARE_UNSUPPORTED.getCode(),
                    generateParamMsg(ms, amplitude) + "MSG=" + VibrateEnum.VIBRATE_HARDWARE_UNSUPPORTED.getMsg());
        }
        // The duration check runs before the amplitude check, so (0, 0) reports -3, not -4.
        if (ms <= 0) {
            return generateCallbackStr(VibrateEnum.VIBRATE_ONCE_DURATION_ERROR.getCode(),
                    generateParamMsg(ms, amplitude) + "MSG=" + VibrateEnum.VIBRATE_ONCE_DURATION_ERROR.getMsg());
        }
        if (amplitude <= 0 || amplitude > VibrateConstants.MAX_AMPLITUDE_VALUE) {
            return generateCallbackStr(VibrateEnum.VIBRATE_ONCE_AMPLITUDE_ERROR.getCode(),
                    generateParamMsg(ms, amplitude) + "MSG=" + VibrateEnum.VIBRATE_ONCE_AMPLITUDE_ERROR.getMsg());
        }
        // Below Q only the duration is passed, so the amplitude there affects only validation and
        // the returned message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(ms, amplitude);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(ms);
        }
        return generateCallbackStr(VibrateEnum.VIBRATE_OK.getCode(),
                generateParamMsg(ms, amplitude) + "MSG=" + VibrateEnum.VIBRATE_OK.getMsg());
    }

    /**
     * timings and amplitudes must be non-null. Each index pairs a duration with an amplitude, and
     * repeat is the index the pattern loops back to, or -1 for a single play.
     */
    public String vibrateWaveForm(long[] timings, int[] amplitudes, int repeat) {
        if (null == vibrator) {
            return generateCallbackStr(VibrateEnum.VIBRATE_NULL.getCode(),
                    generateParamMsg(timings, amplitudes, repeat) + "MSG=" + VibrateEnum.VIBRATE_NULL.getMsg());
        }
        if (!vibrator.hasVibrator()) {
            return generateCallbackStr(VibrateEnum.VIBRATE_HARDWARE_UNSUPPORTED.getCode(),
                    generateParamMsg(timings, amplitudes, repeat) + "MSG=" + VibrateEnum.VIBRATE_HARDWARE_UNSUPPORTED.getMsg());
        }
        // Example: timings [100, 200] with amplitudes [255] fail with -5 before any amplitude is
        // checked.
        if (timings.length != amplitudes.length) {
            return generateCallbackStr(VibrateEnum.VIBRATE_WAVE_FORM_ERROR.getCode(),
                    generateParamMsg(timings, amplitudes, repeat) + "MSG=" + VibrateEnum.VIBRATE_WAVE_FORM_ERROR.getMsg());
        }
        // A bad amplitude here reuses the vibrateOnce amplitude code -4, but 0 is allowed, e.g.
        // for a silent step in a waveform.
        for (int amplitude : amplitudes) {
            if (amplitude < 0 || amplitude > VibrateConstants.MAX_AMPLITUDE_VALUE)
                return generateCallbackStr(VibrateEnum.VIBRATE_ONCE_AMPLITUDE_ERROR.getCode(),
                        generateParamMsg(timings, amplitudes, repeat) + "MSG=" + VibrateEnum.VIBRATE_ONCE_AMPLITUDE_ERROR.getMsg());
        }
        // Example: with three timings, repeat 3 fails with -6, while repeat 2 loops from the last
        // step and -1 plays once.
        if (repeat != VibrateConstants.DEFAULT_REPEAT_INT && repeat >= timings.length) {
            return generateCallbackStr(VibrateEnum.VIBRATE_WAVE_REPEAT_ERROR.getCode(),
                    generateParamMsg(timings, amplitudes, repeat) + "MSG=" + VibrateEnum.VIBRATE_WAVE_REPEAT_ERROR.getMsg());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            VibrationEffect vibrationEffect =
                    VibrationEffect.createWaveform(timings, amplitudes, repeat);
            vibrator.vibrate(vibrationEffect);
        } else {
            // The pre-Q pattern call ignores amplitudes and reads timings as alternating off and
            // on durations, starting with a wait.
            vibrator.vibrate(timings, repeat);
        }
        return generateCallbackStr(VibrateEnum.VIBRATE_OK.getCode(),
                generateParamMsg(timings, amplitudes, repeat) + "MSG=" + VibrateEnum.VIBRATE_OK.getMsg());
    }

    /**
     * The message carries no parameter echo, unlike the other vibrate methods.
     */
    public String vibratePredefined(int predefined) {
        if (null == vibrator) {
            return generateCallbackStr(VibrateEnum.VIBRATE_NULL.getCode(),
                    "MSG=" + VibrateEnum.VIBRATE_NULL.getMsg());
        }
        if (!vibrator.hasVibrator()) {
            return generateCallbackStr(VibrateEnum.VIBRATE_HARDWARE_UNSUPPORTED.getCode(),
                    "MSG=" + VibrateEnum.VIBRATE_HARDWARE_UNSUPPORTED.getMsg());
        }
        // Rejects anything outside the four supported effect ids, so the switch in
        // vibratePredefinedForOldVersion never reaches its default.
        if (predefined < 0 || !EFFECT_PREDEFINED.contains(predefined)) {
            return generateCallbackStr(VibrateEnum.VIBRATE_PREDEFINED_TYPE_UNSUPPORTED.getCode(),
                    "MSG=" + VibrateEnum.VIBRATE_PREDEFINED_TYPE_UNSUPPORTED.getMsg());
        }
        // IllegalArgumentException from either branch is turned into the unsupported-type result
        // instead of being thrown to the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                VibrationEffect vibrationEffect = VibrationEffect.createPredefined(predefined);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibratePredefinedForOldVersion(predefined);
            }
        } catch (IllegalArgumentException e) {
            return generateCallbackStr(VibrateEnum.VIBRATE_PREDEFINED_TYPE_UNSUPPORTED.getCode(),
                    "MSG=" + VibrateEnum.VIBRATE_PREDEFINED_TYPE_UNSUPPORTED.getMsg());
        }
        return generateCallbackStr(VibrateEnum.VIBRATE_OK.getCode(),
                "MSG=" + VibrateEnum.VIBRATE_OK.getMsg());
    }

    /**
     * Approximates each predefined effect with plain durations on versions without
     * VibrationEffect.createPredefined.
     */
    private void vibratePredefinedForOldVersion(int predefined) throws IllegalArgumentException {
        switch (predefined) {
            case EFFECT_CLICK:
                vibrator.vibrate(PERIOD_EFFECT_FOR_OLD_VERSION);
                break;
            case EFFECT_DOUBLE_CLICK:
                // 两次 50ms 震动，中间间隔 50ms
                long[] pattern = new long[4];
                // Starts immediately and runs about 150 ms in total. It is played once because
                // repeat is DEFAULT_REPEAT_INT.
                pattern[0] = 0;
                pattern[1] = PERIOD_EFFECT_FOR_OLD_VERSION;
                pattern[2] = PERIOD_EFFECT_FOR_OLD_VERSION;
                pattern[3] = PERIOD_EFFECT_FOR_OLD_VERSION;
                vibrator.vibrate(pattern, VibrateConstants.DEFAULT_REPEAT_INT);
                break;
            case EFFECT_TICK:
                // Integer division gives 25 ms for a tick.
                vibrator.vibrate(PERIOD_EFFECT_FOR_OLD_VERSION / 2);
                break;
            case EFFECT_HEAVY_CLICK:
                // 150 ms for a heavy click.
                vibrator.vibrate(PERIOD_EFFECT_FOR_OLD_VERSION * 3);
                break;
            // Kept in step with EFFECT_PREDEFINED, so vibratePredefined's whitelist normally
            // prevents reaching this.
            default:
                throw new IllegalArgumentException("Unknown vibration effect ID");
        }
    }

    /**
     * Does nothing when there is no vibrator or no hardware, so it can be called without checking
     * first.
     */
    public void cancelVibrate() {
        if (isSupportVibrate()) {
            vibrator.cancel();
        }
    }

    /**
     * Locale.CHINA fixes number formatting. The text is prefixed to the status message.
     */
    private static String generateParamMsg(long ms, int amplitude) {
        return String.format(Locale.CHINA, "执行 vibrateOnce, 参数: 震动时长=%s,振幅=%d;", ms, amplitude);
    }

    /**
     * Arrays.toString renders arrays like [100, 200] in the message.
     */
    private static String generateParamMsg(long[] timings, int[] amplitudes, int repeat) {
        return String.format(Locale.CHINA, "执行 vibrateWaveForm, 参数: 震动时长=%s,振幅=%s,重复次数=%d;",
                Arrays.toString(timings), Arrays.toString(amplitudes), repeat);
    }

    /**
     * Example: (1, "MSG=vibrate run success") gives {"status":1,"message":"MSG=vibrate run
     * success"}.
     */
    private static String generateCallbackStr(int code, String msg) {
        JSONObject callbackJson = new JSONObject();
        try {
            callbackJson.put(VibrateConstants.KEY_VIBRATE_CALLBACK_CODE, code);
            callbackJson.put(VibrateConstants.KEY_VIBRATE_CALLBACK_MSG, msg);
        } catch (JSONException e) {
            BaseUtil.logErrorMsg(TAG, e.toString());
            // An empty string, not JSON, is returned if building the object fails.
            return "";
        }
        return callbackJson.toString();
    }

    /**
     * Pairs each result code with its message.
     */
    public enum VibrateEnum {
        VIBRATE_OK(VibrateConstants.CODE_VIBRATE_IS_AVAILABLE, VibrateConstants.MSG_VIBRATE_IS_AVAILABLE),
        VIBRATE_NULL(VibrateConstants.CODE_VIBRATE_IS_NULL, VibrateConstants.MSG_VIBRATE_IS_NULL),
        VIBRATE_HARDWARE_UNSUPPORTED(VibrateConstants.CODE_VIBRATE_HARDWARE_IS_UNSUPPORTED,
                VibrateConstants.MSG_VIBRATE_HARDWARE_IS_UNSUPPORTED), VIBRATE_ONCE_DURATION_ERROR(
                VibrateConstants.CODE_VIBRATE_ONCE_PARAM_DURATION_ERROR,
                VibrateConstants.MSG_VIBRATE_ONCE_PARAM_DURATION_ERROR),
        VIBRATE_ONCE_AMPLITUDE_ERROR(VibrateConstants.CODE_VIBRATE_ONCE_PARAM_AMP_ERROR,
                VibrateConstants.MSG_VIBRATE_ONCE_PARAM_AMP_ERROR), VIBRATE_WAVE_FORM_ERROR(
                VibrateConstants.CODE_VIBRATE_WAVE_FORM_PARAM_ERROR,
                VibrateConstants.MSG_VIBRATE_WAVE_FORM_PARAM_ERROR), VIBRATE_WAVE_REPEAT_ERROR(
                VibrateConstants.CODE_VIBRATE_WAVE_REPEAT_PARAM_ERROR,
                VibrateConstants.MSG_VIBRATE_WAVE_REPEAT_PARAM_ERROR),
        VIBRATE_PARAM_INVALID(VibrateConstants.CODE_VIBRATE_PARAM_INVALID,
                VibrateConstants.MSG_VIBRATE_PARAM_INVALID), VIBRATE_OPERATION_UNSUPPORTED(
                VibrateConstants.CODE_VIBRATE_OPERATION_UNSUPPORTED,
                VibrateConstants.MSG_VIBRATE_OPERATION_UNSUPPORTED),
        VIBRATE_PREDEFINED_TYPE_UNSUPPORTED(VibrateConstants.CODE_VIBRATE_PREDEFINED_TYPE_UNSUPPORTED,
                VibrateConstants.MSG_VIBRATE_PREDEFINED_TYPE_UNSUPPORTED);

        private int code;
        private String msg;

        VibrateEnum(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        /**
         * The setters change the shared enum constant, so every later result anywhere in the
         * process uses the new value.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
