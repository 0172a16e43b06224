package com.elsavia.sdk;

import com.elsavia.sdk.event.GismEvent;

import java.util.ArrayList;
import java.util.List;

/** 替身：UC Gism SDK 的本地替代，只记录收到的事件，不向外发送。 */
public class GismSDK {
    /** 收到的事件，如 "init:123:name:1"、"launch"、"register:phone:true"、"pay:true:100" */
    public static final List<String> events = new ArrayList<>();

    public static void init(GismConfig config) {
        events.add("init:" + config.appID + ":" + config.appName + ":" + config.appChannel);
    }

    public static void onLaunchApp() {
        events.add("launch");
    }

    public static void onEvent(GismEvent event) {
        events.add(event.toString());
    }

    public static void onExitApp() {
        events.add("exit");
    }
}
