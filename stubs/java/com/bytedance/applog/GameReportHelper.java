package com.bytedance.applog;

/** 替身：字节跳动 AppLog SDK 的游戏事件上报，事件记入 AppLog.events，不向外发送。 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.events.add("register:" + method + ":" + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.events.add("purchase:" + type + ":" + name + ":" + id + ":" + num + ":" + channel
                + ":" + currency + ":" + success + ":" + amount);
    }

    public static void onEventLogin(String method, boolean success) {
        AppLog.events.add("login:" + method + ":" + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.events.add("create_gamerole:" + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.events.add("update_level:" + level);
    }
}
