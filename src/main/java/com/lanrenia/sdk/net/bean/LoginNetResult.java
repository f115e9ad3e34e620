package com.lanrenia.sdk.net.bean;

/**
 * The login and register reply. tcpuid and uid are two different ids, both sent by the server.
 */
public class LoginNetResult {
    private String auth;
    private String uid;
    private String tcpuid;
    private String username;

    public String getAuth() {
        return auth;
    }

    public String getUid() {
        return uid;
    }

    public String getTcpuid() {
        return tcpuid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "LoginNetResult{" +
                "auth='" + auth + '\'' +
                ", uid='" + uid + '\'' +
                ", tcpuid='" + tcpuid + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
