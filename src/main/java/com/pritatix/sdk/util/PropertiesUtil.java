package com.pritatix.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads the SDK settings file lt_sdk.properties from the class path, once.
 */
public class PropertiesUtil {
    public static final String CHANNEL_TYPE = "channelType";
    private static final String FILE_NAME = "lt_sdk.properties";

    private static Properties sProperties;

    private static synchronized Properties getProperties() {
        if (sProperties == null) {
            sProperties = new Properties();
            try (InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
                if (in == null) {
                    BaseUtil.logErrorMsg(ConstantUtil.TAG, "未找到配置文件：" + FILE_NAME);
                } else {
                    sProperties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                BaseUtil.logErrorMsg(ConstantUtil.TAG, "读取配置文件失败：" + e);
            }
        }
        return sProperties;
    }

    /**
     * The value under key, or null when the settings do not hold it.
     */
    public static String getPropertiesValue(String key) {
        return getProperties().getProperty(key);
    }

    /**
     * The plug names in "plugs" then "commonPlugs", comma-separated and trimmed; null when none.
     */
    public static String[] getPlugs() {
        List<String> plugs = new ArrayList<>();
        for (String key : new String[]{"plugs", "commonPlugs"}) {
            String value = getPropertiesValue(key);
            if (value == null) {
                continue;
            }
            for (String name : value.split(",")) {
                if (!name.trim().isEmpty()) {
                    plugs.add(name.trim());
                }
            }
        }
        return plugs.isEmpty() ? null : plugs.toArray(new String[0]);
    }
}
