package com.qq.gdt.action;

/**
 * Stand-in for the GDT action SDK's ActionUtils: game events for ad attribution. It takes the
 * calls and sends nothing.
 */
public class ActionUtils {

    public static void onLogin(String method, boolean success) {
    }

    public static void onRegister(String method, boolean success) {
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
    }

    public static void onUpdateLevel(int level) {
    }
}
