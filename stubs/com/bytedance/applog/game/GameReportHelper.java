package com.bytedance.applog.game;

/**
 * Stand-in for the AppLog analytics SDK's GameReportHelper: game events for ad attribution. It
 * takes the calls and sends nothing.
 */
public class GameReportHelper {

    public static void onEventLogin(String method, boolean success) {
    }

    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
    }

    public static void onEventCreateGameRole(String roleId) {
    }

    public static void onEventUpdateLevel(int level) {
    }
}
