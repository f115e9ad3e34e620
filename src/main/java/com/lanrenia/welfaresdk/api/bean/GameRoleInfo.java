/*
 * Holds one game role's reporting data in plain mutable fields behind getters and setters, and is
 * Serializable so an instance can be serialized whole. Callers fill it one field at a time.
 * Nothing is checked or derived, so each value is stored exactly as given. currentFlag says which
 * moment the record describes, and CREATE, UPGRADE and ENTER_GAME are its three values. toString
 * writes all eleven fields on one line.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

public class GameRoleInfo implements Serializable {
    /**
     * Nothing here checks that currentFlag holds one of these three, so setCurrentFlag keeps any
     * int it is given.
     */
    public static final int CREATE = 1;
    public static final int UPGRADE = 2;
    public static final int ENTER_GAME = 3;
    /**
     * Strings start as null and ints as 0 until set, unlike the order bean, whose strings start
     * empty.
     */
    private String serverID;
    private String gameRoleName;     //角色名字
    private String gameRoleID;       //角色ID
    private String serverName;       //所在的游戏服名字
    private int gameRoleLevel;       //角色等级
    private String levelTime;       //升级时间
    private int currentFlag;        //当前状态   1创建角色，2等级提升，3进入游戏

    /**
     * Times are kept as strings and no format is enforced, so callers decide how they are written.
     */
    private String serverStartTime; //游戏服开服时间
    private String createRoleTime;  //角色创建时间
    private String reportLevel; //上报角色等级依据
    private int vipLevel;//vip等级
    @Override
    public String toString() {
        return "GameRoleInfo{" +
                "currentFlag=" + currentFlag +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverStartTime='" + serverStartTime + '\'' +
                ", gameRoleName='" + gameRoleName + '\'' +
                ", gameRoleID='" + gameRoleID + '\'' +
                ", createRoleTime='" + createRoleTime + '\'' +
                ", gameRoleLevel=" + gameRoleLevel +
                ", reportLevel='" + reportLevel + '\'' +
                ", levelTime='" + levelTime + '\'' +
                ", vipLevel=" + vipLevel +
                '}';
    }

    public String getServerID() {
        return serverID;
    }

    /**
     * @param serverID 游戏服务器编号
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * @param serverName 游戏服务器名字
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    /**
     * @param gameRoleName 角色名字
     */
    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    /**
     * @param gameRoleID 角色ID
     */
    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public int getGameRoleLevel() {
        return gameRoleLevel;
    }

    /**
     * @param gameRoleLevel 角色等级
     */
    public void setGameRoleLevel(int gameRoleLevel) {
        // Any int is accepted, including 0 or a negative level.
        this.gameRoleLevel = gameRoleLevel;
    }

    public int getCurrentFlag() {
        return currentFlag;
    }

    /**
     * @param currentFlag 当前状态，1创建角色 2等级提升 3进入游戏
     */
    public void setCurrentFlag(int currentFlag) {
        this.currentFlag = currentFlag;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    /**
     * @param serverStartTime 游戏服开服时间
     */
    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getCreateRoleTime() {
        return createRoleTime;
    }

    /**
     * @param createRoleTime 角色创建时间
     */
    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public String getReportLevel() {
        return reportLevel;
    }

    /**
     * @param reportLevel 上报等级依据
     */
    public void setReportLevel(String reportLevel) {
        this.reportLevel = reportLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * @param vipLevel vip等级
     */
    public void setVipLevel(int vipLevel) {
        // There is no range check, and vipLevel stays 0 when never set.
        this.vipLevel = vipLevel;
    }
}
