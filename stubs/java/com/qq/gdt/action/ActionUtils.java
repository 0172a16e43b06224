package com.qq.gdt.action;

/** 替身：腾讯广点通 ActionUtils 的本地替代，行为记入 GDTAction.events，不向外发送。 */
public class ActionUtils {

    public static void onLogin(String method, boolean success) {
        GDTAction.events.add("login:" + method + ":" + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        GDTAction.events.add("purchase:" + type + ":" + name + ":" + id + ":" + num + ":" + channel
                + ":" + currency + ":" + value + ":" + success);
    }
}
