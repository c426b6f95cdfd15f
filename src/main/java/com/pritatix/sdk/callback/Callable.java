package com.pritatix.sdk.callback;

/**
 * One-way result callback used by the plugs and HttpUtils.
 */
public interface Callable<T> {
    void call(T t);
}
