package com.kwai.monitor.util;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** 替身：快手 Turbo SDK 的设备信息，能从系统直接取的照取，系统不给的答 ""。 */
public class DeviceInfo {

    public static List<String> getAppList(Context context) {
        return new ArrayList<>();
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }

    public static String getClientIp() {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 时区，单位小时 */
    public static int getTimezone() {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }
}
