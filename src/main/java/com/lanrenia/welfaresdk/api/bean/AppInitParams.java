/*
 * Mutable holder for two string settings with plain getters and setters. Nothing is validated, and
 * each value stays null until set.
 */
package com.lanrenia.welfaresdk.api.bean;

/**
 * 第三方统计的初始化参数(读自 manifest meta-data)
 */
public class AppInitParams {

    private String GDTUserActionSetID;
    private String GDTAppKey;

    public String getGDTUserActionSetID() {
        return GDTUserActionSetID;
    }

    public void setGDTUserActionSetID(String GDTUserActionSetID) {
        this.GDTUserActionSetID = GDTUserActionSetID;
    }

    public String getGDTAppKey() {
        return GDTAppKey;
    }

    public void setGDTAppKey(String GDTAppKey) {
        this.GDTAppKey = GDTAppKey;
    }
}
