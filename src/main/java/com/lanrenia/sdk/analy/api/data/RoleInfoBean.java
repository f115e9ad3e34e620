/*
 * Holds ten string fields describing the player's account, server and role, each filled through
 * its own setter, with no getters.
 */
package com.lanrenia.sdk.analy.api.data;

/**
 * The player's role, sent with payment and role events.
 */
public class RoleInfoBean {
    private String uid;
    private String username;
    private String sid;
    private String sName;
    /**
     * Times and levels are kept as strings exactly as passed in; nothing here parses, checks or
     * converts them.
     */
    private String sStartTime;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    /**
     * Any field that is never set stays null.
     */
    private String createRoleTime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setsStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }
}
