package com.pritatix.sdk.util;

public class PreCheck {

    /**
     * True when any value is null, blank, or the text "null" that String.valueOf gives for null.
     */
    public static boolean isAnyBlankOrNull(String... values) {
        for (String value : values) {
            if (value == null || value.trim().isEmpty() || "null".equals(value)) {
                return true;
            }
        }
        return false;
    }
}
