/*
 * Holds the shared log tag that the utility classes' warnings and errors use.
 */
package com.pritatix.sdk.util;

public class ConstantUtil {
    public static final String TAG = "PritatixSdk";
}
