package com.pritatix.sdk.bean;

/**
 * The login server's reply: status 0 is success.
 */
public class NewBaseBean<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
