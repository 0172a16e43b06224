package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 替身：腾讯广点通 GDTAction SDK 的本地替代，只记录收到的行为，不向外发送。 */
public class GDTAction {
    /** 收到的行为，如 "init:123:key"、"START_APP"、"REGISTER:{...}" */
    public static final List<String> events = new ArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        events.add("init:" + userActionSetId + ":" + appSecretKey);
    }

    public static void logAction(String action) {
        events.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        events.add(action + ":" + params);
    }
}
