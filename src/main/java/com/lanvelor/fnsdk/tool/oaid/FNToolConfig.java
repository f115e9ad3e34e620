/*
 * Static version and plugin identifiers for the oaid tool plugin, held in non-final public fields.
 */
package com.lanvelor.fnsdk.tool.oaid;

public class FNToolConfig {
    public static String VERSION = "2.1.0_20230404";
    public static String fn_pluginId = "201";
    public static String fn_pluginTag = "oaid";

    public static String OAID_SDK_VERSION_NAME = "2.1.0";
    public static int OAID_SDK_VERSION_CODE    = 20230202;
}
