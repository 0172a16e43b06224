package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 替身：字节跳动 AppLog SDK 的本地替代，只记录收到的事件，不向外发送。 */
public class AppLog {
    /** 收到的事件，如 "init:123:name"、"register:phone:true" */
    public static final List<String> events = new ArrayList<>();
    public static InitConfig config;
    public static boolean enableLog;
    public static String userUniqueID;
    public static IOaidObserver oaidObserver;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        events.add("init:" + initConfig.aid + ":" + initConfig.channel);
    }

    public static void onEventV3(String event, JSONObject params) {
        events.add(event + ":" + params);
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }
}
