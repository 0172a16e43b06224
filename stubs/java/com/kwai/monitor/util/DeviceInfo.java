package com.kwai.monitor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.game.sdk.util.common.SystemUtil;
import com.kwai.monitor.turbo.TurboHelper;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** 替身：快手 Turbo SDK 的设备信息，从系统取（IMEI、IP 交给项目的 SystemUtil），系统不给的答 ""。 */
public class DeviceInfo {

    // 已安装应用的包名
    public static List<String> getAppList(Context context) {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    public static String getImei(Context context) {
        return SystemUtil.getImei(context);
    }

    // 第一个有硬件地址的非回环网卡的 MAC
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (ni.isLoopback() || mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    // 本机非回环 IPv4 地址
    public static String getClientIp() {
        return SystemUtil.getIPAddress(TurboHelper.getContext());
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
