package com.kwai.monitor.oaid;

/** 替身：快手 Turbo SDK 自带的 OAID 获取，本地取不到，交由 OAIDProxy 提供。 */
public class OaidProvider {

    public static String getOAID() {
        return "";
    }
}
