package com.pritatix.sdk.plug.base;

import android.content.Context;

import com.pritatix.sdk.callback.Callable;

/**
 * Base of every plug. PlugManager creates plugs through the public no-arg constructor, then calls
 * initOnApplication once and init with the Activity.
 */
public class PlugBase {
    /**
     * The game's global notification callback, kept for the plug.
     */
    protected Callable<Object> mGlobalNotificationListener;

    public void initOnApplication(Context context) {
    }

    public void init(Context context) {
    }

    public void setGlobalNotificationListener(Callable<Object> callback) {
        mGlobalNotificationListener = callback;
    }

    public void close() {
    }
}
