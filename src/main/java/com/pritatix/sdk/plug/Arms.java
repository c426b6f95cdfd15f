/*
 * Connects the host SDK's plugin system to the Alibaba Cloud RUM client, starting it once and
 * forwarding user and custom-report calls to it. Settings come from the "arms" plugin config, the
 * properties channel type and manifest metadata, and loadConfigData runs before each start
 * attempt. initOnApplication or init starts the client, and mIsInitSucess stops init from starting
 * it a second time. After a successful start, login callbacks and start() requests pass through to
 * the RUM client while the switch stays "1". Every init outcome and every forwarded call is also
 * reported through ShushuLogHelper, under separate event keys.
 */
package com.pritatix.sdk.plug;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.alibabacloud.rum.AlibabaCloudRum;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.business.shushu.ShushuLogHelper;
import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.ApkUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.JsonUtil;
import com.pritatix.sdk.util.PreCheck;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * arms 性能分析
 */
public class Arms extends ToolPlug implements IOnLoginListener {
    private static final String TAG = "Arms";
    /**
     * Init outcomes are reported under the first key and forwarded report calls under the second,
     * so the two streams stay apart.
     */
    private static final String ARMS_INIT_EVENT_KEY = "armssdk_init";
    private static final String ARMS_EVENT_KEY = "arms_ltsdk";
    /**
     * These values go into "element_name" for init reports; the set_* values below fill
     * "element_name" for call reports.
     */
    public static final String SDK_INIT_SUCCESS = "sdk_init_success";
    public static final String SDK_INIT_FAILED = "sdk_init_failed";
    public static final String EVENT_SET_CUSTOM_LOG = "set_custom_log";
    public static final String EVENT_SET_CUSTOM_EVENT = "set_custom_event";
    public static final String EVENT_SET_CUSTOM_EXCEPTION = "set_custom_exception";
    public static final String EVENT_SET_USER_EXTRA_INFO = "set_user_extra_info";
    /**
     * Field names read from the reportData JSON of each start() request.
     */
    public static final String CAUSE_BY = "causeBy";
    public static final String ERROR_DUMP = "errorDump";
    public static final String EVENT_NAME = "eventName";
    public static final String GROUP = "group";
    public static final String PROPERTIES = "properties";
    public static final String CONTENT = "content";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String RESULT_MSG = "result_msg";
    /**
     * Set only in init; before that it is null, so call reports pass a null Activity.
     */
    private Context mContext;
    /**
     * arms开关
     */
    private String mArmsSwitch = "1";
    /**
     * arms地址
     */
    private String mArmsConfigAddress = "";
    /**
     * arms appId
     */
    private String mArmsAppId = "";
    /**
     * 渠道号
     */
    private String mChannelType = "";

    /**
     * Becomes true only after start() on the RUM client returns and is never reset, so a later
     * init skips a second start.
     */
    private boolean mIsInitSucess = false;

    /**
     * Runs before init, so the RUM client can start at application creation; the context is not
     * stored here.
     */
    @Override
    public void initOnApplication(Context context) {
        super.initOnApplication(context);
        loadConfigData(context);
        BaseUtil.i(TAG, "initApplication加载arms参数："
                + "channelType>" + mChannelType
                + ">ArmsSwitch>" + mArmsSwitch
                + ">ArmsConfigAddress>" + mArmsConfigAddress
                + ">ArmsAppId>" + mArmsAppId);
        initArms(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mContext = context;
        // Registering here is what lets onLogin forward the user id once a login happens.
        PlugManager.getInstance().registerLoginListener(this);
        // Config is reloaded because values may have changed since initOnApplication.
        loadConfigData(context);
        BaseUtil.i(TAG, "init加载arms参数："
                + "channelType>" + mChannelType
                + ">ArmsSwitch>" + mArmsSwitch
                + ">ArmsConfigAddress>" + mArmsConfigAddress
                + ">ArmsAppId>" + mArmsAppId);
        // When initOnApplication already succeeded, the start call is skipped, but the success
        // report below still goes out once here.
        if (!mIsInitSucess) {
            initArms(context);
        }
        if (mIsInitSucess) {
            armsInitEventReport(context, SDK_INIT_SUCCESS, "");
        }
    }

    /**
     * 加载插件配置和manifest中的配置
     */
    private void loadConfigData(Context context) {
        //加载渠道号
        mChannelType = PropertiesUtil.getPropertiesValue(PropertiesUtil.CHANNEL_TYPE);
        // Plugin config values replace the field defaults only when non-blank; the switch
        // otherwise keeps its default "1".
        Map<String, Object> config = SdkConfigManager.getInstanse().getPlugConfig("arms");
        if (null != config && !config.isEmpty()) {
            String armsSwitch = String.valueOf(config.get("armsSwitch"));
            if (!PreCheck.isAnyBlankOrNull(armsSwitch)) {
                mArmsSwitch = armsSwitch;
            }
            String armsConfigAddress = String.valueOf(config.get("armsConfigAddress"));
            if (!PreCheck.isAnyBlankOrNull(armsConfigAddress)) {
                mArmsConfigAddress = armsConfigAddress;
            }
            String armsAppId = String.valueOf(config.get("armsAppId"));
            if (!PreCheck.isAnyBlankOrNull(armsAppId)) {
                mArmsAppId = armsAppId;
            }
        }
        // Manifest metadata is a fallback only for the app id and address, and only when the
        // plugin config left them blank; the switch and channel have no such fallback.
        if (PreCheck.isAnyBlankOrNull(mArmsAppId)) {
            //配置获取参数为空 使用manifest配置文件中的给定的默认配置
            mArmsAppId = ApkUtil.getMetaDataString(context, "lt_arms_appid");
        }
        if (PreCheck.isAnyBlankOrNull(mArmsConfigAddress)) {
            //配置获取参数为空 使用manifest配置文件中的给定的默认配置
            mArmsConfigAddress = ApkUtil.getMetaDataString(context, "lt_arms_address");
        }
    }

    private void initArms(final Context context) {
        // Only the exact string "1" enables the client; any other value, such as "0" or "true",
        // disables it and reports a failure with a reason.
        if (!"1".equals(mArmsSwitch)) {
            BaseUtil.i(TAG, "arms开关关闭");
            armsInitEventReport(context, SDK_INIT_FAILED, "SDK配置已关闭");
            return;
        }
        // Both the app id and the config address are required; the channel type may be empty.
        if (PreCheck.isAnyBlankOrNull(mArmsAppId, mArmsConfigAddress)) {
            BaseUtil.i(TAG, "arms初始化参数为空不初始化");
            armsInitEventReport(context, SDK_INIT_FAILED, "初始化参数为空");
            return;
        }
        // The device id passed here goes through the same '|' removal as the one sent in init
        // reports, so the two match.
        AlibabaCloudRum.withAppID(mArmsAppId)
                .withChannelID(mChannelType)
                .withConfigAddress(mArmsConfigAddress)
                .withDeviceID(getDeviceID(context))
                .start(context);
        BaseUtil.i(TAG, "arms初始化成功");
        mIsInitSucess = true;
    }

    private String getDeviceID(Context context) {
        String deviceID = SdkConfigManager.getInstanse().getLtDeviceUUID(context);
        // replace removes every '|', so "ab|cd|ef" becomes "abcdef"; a blank id is returned
        // unchanged.
        if (!PreCheck.isAnyBlankOrNull(deviceID) && deviceID.contains("|")) {
            deviceID = deviceID.replace("|", "");
        }
        BaseUtil.i(TAG, "getDeviceID>" + deviceID);
        return deviceID;
    }

    /**
     * Reads "userId" from the login JSON, for example {"userId":"42"} leads to setUserName("42");
     * bad JSON or a missing key leaves userId empty and nothing is set.
     */
    @Override
    public void onLogin(String info) {
        // The switch is checked, not mIsInitSucess, so a switched-on plugin whose start failed for
        // blank parameters still reaches the RUM client here.
        if (!"1".equals(mArmsSwitch)) {
            BaseUtil.i(TAG, "onLogin->arms功能关闭");
            return;
        }
        if (!PreCheck.isAnyBlankOrNull(info)) {
            String userId = "";
            try {
                JSONObject object = new JSONObject(info);
                userId = object.optString("userId");
            } catch (JSONException e) {
                BaseUtil.w(TAG, e.toString());
            }
            if (!PreCheck.isAnyBlankOrNull(userId)) {
                BaseUtil.i(TAG, "设置userUserId:" + userId);
                AlibabaCloudRum.setUserName(userId);
            }
        }
    }

    @Override
    public void onLogout(String info) {

    }

    /**
     * Expects JSON such as {"methodName":"setCustomLog","reportData":{...}}; optString turns a
     * nested reportData object into its JSON text for the handlers to parse again.
     */
    @Override
    public Object start(Context context, String values) {
        BaseUtil.i(TAG, "调用 start方法>" + values);
        if (!"1".equals(mArmsSwitch)) {
            BaseUtil.i(TAG, "start->arms功能关闭");
            return "";
        }
        if (PreCheck.isAnyBlankOrNull(values)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(values);
            String methodName = object.optString("methodName");
            String reportData = object.optString("reportData");
            // An unknown or missing methodName matches no case, so nothing is forwarded or
            // reported.
            switch (methodName) {
                case "setUserExtraInfo":
                    setUserExtraInfo(reportData);
                    break;
                case "setCustomException":
                    setCustomException(reportData);
                    break;
                case "setCustomEvent":
                    setCustomEvent(reportData);
                    break;
                case "setCustomLog":
                    setCustomLog(reportData);
                    break;
            }
        } catch (JSONException e) {
            BaseUtil.i(TAG, "调用 start json 解析异常》" + e.getMessage());
        }
        // The return value is always an empty string, whether the call is dispatched, ignored or
        // fails to parse.
        return "";
    }

    /**
     * 调用统计方法 setUserExtraInfo
     */
    private void setUserExtraInfo(String json) {
        BaseUtil.d(TAG, "setUserExtraInfo:" + json);
        // A map that is null or empty counts as failure, so "{}" is reported as failed rather than
        // forwarded.
        Map<String, Object> extras = JsonUtil.fromJson(json);
        if (null != extras && !extras.isEmpty()) {
            AlibabaCloudRum.setUserExtraInfo(extras);
            trackArmsEventSucceed(EVENT_SET_USER_EXTRA_INFO, json);
        } else {
            BaseUtil.e(TAG, "setUserExtraInfo error, json parsing exception or empty object");
            trackArmsEventFailed(EVENT_SET_USER_EXTRA_INFO, json, "error：extras is null");
        }
    }

    /**
     * 调用统计方法 setCustomException
     */
    private void setCustomException(String json) {
        BaseUtil.d(TAG, "setCustomException:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields "" for absent keys, so only type is required; causeBy and errorDump
            // may be empty strings.
            String type = jsonObject.optString(TYPE);
            String causeBy = jsonObject.optString(CAUSE_BY);
            String errorDump = jsonObject.optString(ERROR_DUMP);
            if (PreCheck.isAnyBlankOrNull(type)) {
                BaseUtil.e(TAG, "setCustomException error, type is null");
                trackArmsEventFailed(EVENT_SET_CUSTOM_EXCEPTION, json, "error：type is null");
                return;
            }
            AlibabaCloudRum.setCustomException(type, causeBy, errorDump);
            trackArmsEventSucceed(EVENT_SET_CUSTOM_EXCEPTION, json);
        } catch (JSONException e) {
            BaseUtil.e(TAG, "setCustomException error:" + e);
            trackArmsEventFailed(EVENT_SET_CUSTOM_EXCEPTION, json, "error：" + e);
        }
    }

    /**
     * 调用统计方法 setCustomEvent
     */
    private void setCustomEvent(String json) {
        BaseUtil.d(TAG, "setCustomEvent:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only eventName is required; a missing group reaches the RUM client as an empty
            // string.
            String eventName = jsonObject.optString(EVENT_NAME);
            String group = jsonObject.optString(GROUP);
            String properties = jsonObject.optString(PROPERTIES);
            if (PreCheck.isAnyBlankOrNull(eventName)) {
                BaseUtil.e(TAG, "setCustomEvent error, eventName is null");
                trackArmsEventFailed(EVENT_SET_CUSTOM_EVENT, json, "setCustomEvent error, eventName is null");
                return;
            }
            // Without properties, or with properties that are not a JSON object, an empty map is
            // passed instead of null. The properties object is read back as a string and parsed
            // again.
            Map<String, Object> extra = new HashMap<>();
            if (!PreCheck.isAnyBlankOrNull(properties)) {
                extra = JsonUtil.fromJson(properties);
            }
            if (null == extra) {
                extra = new HashMap<>();
            }
            AlibabaCloudRum.setCustomEvent(eventName, group, extra);
            trackArmsEventSucceed(EVENT_SET_CUSTOM_EVENT, json);
        } catch (JSONException e) {
            BaseUtil.e(TAG, "setCustomException error:" + e);
            trackArmsEventFailed(EVENT_SET_CUSTOM_EVENT, json, "error：" + e);
        }
    }

    /**
     * 调用统计方法 setCustomLog
     */
    private void setCustomLog(String json) {
        BaseUtil.d(TAG, "setCustomLog:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.optString(CONTENT);
            String name = jsonObject.optString(NAME);
            // Only content is required; name may be an empty string.
            if (PreCheck.isAnyBlankOrNull(content)) {
                BaseUtil.e(TAG, "setCustomLog error, content is null");
                trackArmsEventFailed(EVENT_SET_CUSTOM_LOG, json, "setCustomLog error, content is null");
                return;
            }
            AlibabaCloudRum.setCustomLog(content, name);
            trackArmsEventSucceed(EVENT_SET_CUSTOM_LOG, json);
        } catch (JSONException e) {
            BaseUtil.e(TAG, "setCustomLog error:" + e);
            trackArmsEventFailed(EVENT_SET_CUSTOM_LOG, json, "error：" + e);
        }
    }

    /**
     * arms初始化埋点上报
     */
    private void armsInitEventReport(Context context, String value, String failReason) {
        // A put that throws stops the remaining puts, but the partly filled object is still
        // reported.
        JSONObject properties = new JSONObject();
        try {
            properties.put("element_name", value);
            properties.put("fail_reason", failReason);
            properties.put("arms_deviceId", getDeviceID(context));
            properties.put("arms_appId", mArmsAppId);
            properties.put("config_address", mArmsConfigAddress);
        } catch (JSONException ignored) {
            BaseUtil.i(TAG, "组装初始化上报数据异常");
        }
        // The reporter receives an Activity only when the given context is one; any other context
        // passes null.
        ShushuLogHelper.getInstance().sdkReport(context instanceof Activity ? (Activity) context : null, ARMS_INIT_EVENT_KEY, properties.toString());
    }

    /**
     * fail_reason and result_msg are added only when non-blank, so the failure helper yields
     * element_name, params and fail_reason, and the success helper yields element_name, params and
     * result_msg "success".
     */
    private void trackArmsEvent(String eventName, String params, String failReason, String resultMsg) {
        Map<String, String> properties = new ArrayMap<>();
        properties.put("element_name", eventName);
        properties.put("params", params);
        if (!PreCheck.isAnyBlankOrNull(failReason)) {
            properties.put("fail_reason", failReason);
        }
        if (!PreCheck.isAnyBlankOrNull(resultMsg)) {
            properties.put(RESULT_MSG, resultMsg);
        }
        // Uses the context stored in init, not one passed by the caller, so call reports depend on
        // init having run.
        ShushuLogHelper.getInstance().sdkReport(mContext instanceof Activity ? (Activity) mContext : null, ARMS_EVENT_KEY,
                JsonUtil.getInstance().toJson(properties));
    }

    private void trackArmsEventFailed(String eventName, String params, String failReason) {
        trackArmsEvent(eventName, params, failReason, null);
    }

    private void trackArmsEventSucceed(String eventName, String params) {
        trackArmsEvent(eventName, params, null, "success");
    }
}
