package com.pritatix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritatix.sdk.util.JsonUtil;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.Map;
import java.util.UUID;

/**
 * The SDK's settings as the plugs read them, and the SDK's own device id.
 */
public class SdkConfigManager {
    private static final String PREFS_NAME = "lt_sdk";
    private static final String KEY_DEVICE_UUID = "lt_device_uuid";
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();

    public static SdkConfigManager getInstanse() {
        return INSTANCE;
    }

    /**
     * The plug config stored as a JSON object under name in the settings; null if absent.
     */
    public Map<String, Object> getPlugConfig(String name) {
        String config = PropertiesUtil.getPropertiesValue(name);
        return config == null ? null : JsonUtil.fromJson(config);
    }

    public String getGame() {
        return PropertiesUtil.getPropertiesValue("game");
    }

    public String getChannelNo() {
        return PropertiesUtil.getPropertiesValue("channelNo");
    }

    public String getLoginUrl() {
        return PropertiesUtil.getPropertiesValue("loginUrl");
    }

    /**
     * A random UUID, made on the first call and kept in SharedPreferences for every later one.
     */
    public synchronized String getLtDeviceUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }
}
