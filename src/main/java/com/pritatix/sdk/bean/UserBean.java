/*
 * A user record whose username and status can be set; userId has no setter.
 */
package com.pritatix.sdk.bean;

public class UserBean {
    private String userId;
    private String username;
    private String status;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
