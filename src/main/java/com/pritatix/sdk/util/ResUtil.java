package com.pritatix.sdk.util;

import android.content.Context;

public class ResUtil {

    /**
     * The string resource of that name in the app's package.
     */
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
