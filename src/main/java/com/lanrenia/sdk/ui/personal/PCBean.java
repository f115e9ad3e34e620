/*
 * Data holder for one entry: icon, title and three badge flags, off by default.
 */
package com.lanrenia.sdk.ui.personal;

public class PCBean {
    public int icon;
    public String title;
    public boolean isShowPoint = false;
    public boolean isShowNewPoint = false;
    public boolean isShowHotPoint = false;
}
