/*
 * Returns the device's Settings.Secure.ANDROID_ID, read through the context's content resolver.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

    /**
     * The device id: Settings.Secure.ANDROID_ID.
     */
    public static String getSerialno(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
