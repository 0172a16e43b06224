package com.kwai.monitor.util;

import android.os.Build;

/** 替身：快手 Turbo SDK 的系统版本信息。 */
public class SdkInfo {

    public static String getName() {
        return "Android";
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
