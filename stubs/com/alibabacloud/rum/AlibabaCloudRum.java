// Stand-in for the Alibaba Cloud RUM monitoring client (not served here). It keeps what start was
// given and writes each call it receives to the log under the tag AlibabaCloudRum, with the app id
// it was started with; no data leaves the device. Calls before start are dropped.
package com.alibabacloud.rum;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AlibabaCloudRum {
    private static final String TAG = "AlibabaCloudRum";
    private static AlibabaCloudRum sStarted;

    private final String appId;
    private String channelId;
    private String configAddress;
    private String deviceId;

    private AlibabaCloudRum(String appId) {
        this.appId = appId;
    }

    public static AlibabaCloudRum withAppID(String appId) {
        return new AlibabaCloudRum(appId);
    }

    public AlibabaCloudRum withChannelID(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public AlibabaCloudRum withConfigAddress(String configAddress) {
        this.configAddress = configAddress;
        return this;
    }

    public AlibabaCloudRum withDeviceID(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public void start(Context context) {
        sStarted = this;
        log("start channel=" + channelId + " configAddress=" + configAddress + " deviceId=" + deviceId);
    }

    public static void setUserName(String userName) {
        log("setUserName " + userName);
    }

    public static void setUserExtraInfo(Map<String, Object> extraInfo) {
        log("setUserExtraInfo " + extraInfo);
    }

    public static void setCustomException(String type, String causeBy, String errorDump) {
        log("setCustomException type=" + type + " causeBy=" + causeBy + " errorDump=" + errorDump);
    }

    public static void setCustomEvent(String name, String group, Map<String, Object> properties) {
        log("setCustomEvent name=" + name + " group=" + group + " properties=" + properties);
    }

    public static void setCustomLog(String content, String name) {
        log("setCustomLog content=" + content + " name=" + name);
    }

    private static void log(String call) {
        if (sStarted != null) {
            Log.i(TAG, "[" + sStarted.appId + "] " + call);
        }
    }
}
