package com.pritatix.sdk.plug.base;

import android.content.Context;

import com.pritatix.sdk.callback.Callable;

/**
 * A plug that the game starts on demand: with a callback for asynchronous replies, or with a
 * direct return value.
 */
public class ToolPlug extends PlugBase {

    public void start(Context context, Callable<Object> callable, String values) {
    }

    public Object start(Context context, String values) {
        return null;
    }
}
