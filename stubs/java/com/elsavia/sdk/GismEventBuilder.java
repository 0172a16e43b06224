package com.elsavia.sdk;

import com.elsavia.sdk.event.GismEvent;
import com.elsavia.sdk.event.RoleGismEvent;

/** 替身：UC Gism SDK 的事件工厂，各类事件共用 GismEvent.Builder。 */
public class GismEventBuilder {

    public static GismEvent.Builder onRegisterEvent() {
        return new GismEvent.Builder("register");
    }

    public static GismEvent.Builder onPayEvent() {
        return new GismEvent.Builder("pay");
    }

    public static GismEvent.Builder onRoleEVent() {
        return new RoleGismEvent.Builder();
    }

    public static GismEvent.Builder onUpgradeEvent() {
        return new GismEvent.Builder("upgrade");
    }
}
