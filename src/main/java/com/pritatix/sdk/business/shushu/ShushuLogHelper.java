package com.pritatix.sdk.business.shushu;

import android.app.Activity;

import com.pritatix.sdk.util.BaseUtil;

/**
 * Writes the SDK's event reports to the SDK log.
 */
public class ShushuLogHelper {
    private static final String TAG = "ShushuLogHelper";
    private static final ShushuLogHelper INSTANCE = new ShushuLogHelper();

    public static ShushuLogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The Activity may be null: a plug can report before it has one.
     */
    public void sdkReport(Activity activity, String eventKey, String properties) {
        BaseUtil.i(TAG, "sdkReport " + eventKey + " " + properties);
    }
}
