/*
 * Reads this app's own package data through PackageManager: manifest meta-data strings and the
 * version code. When the package lookup fails, each method logs a warning and returns a fallback
 * (null or 0) instead of throwing.
 */
package com.pritatix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ApkUtil {

    /**
     * The string of a manifest meta-data entry, or null when the manifest has none by that name.
     */
    public static String getMetaDataString(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; getString returns
            // null for a missing key.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            BaseUtil.w(ConstantUtil.TAG, "getMetaDataString：" + e);
            return null;
        }
    }

    /**
     * Returns 0 when the package lookup fails, so 0 also means unknown.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            BaseUtil.w(ConstantUtil.TAG, "getVersionCode：" + e);
            return 0;
        }
    }
}
