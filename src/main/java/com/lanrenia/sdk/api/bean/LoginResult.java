/*
 * Carries the uid, username and auth string handed to the game after login, as a Serializable bean
 * with plain getters and setters.
 */
package com.lanrenia.sdk.api.bean;

import java.io.Serializable;

/**
 * 登录结果(返回给游戏)
 */
public class LoginResult implements Serializable {

    /**
     * Fixed so that serialized copies stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String uid;
    private String username;
    private String auth;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
