/*
 * isAuthWx is true only when is_auth_wx is exactly "1". A null value gives false without throwing.
 */
package com.lanrenia.sdk.net.bean;

public class InviteInfo {
    public String username;
    public int level;
    public String addtime;
    public String is_auth_wx;

    public boolean isAuthWx() {
        return "1".equals(is_auth_wx);
    }
}
