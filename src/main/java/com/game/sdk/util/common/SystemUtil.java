package com.game.sdk.util.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.game.sdk.interfaces.CheckDomainCallBack;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 系统与设备信息工具
 */
public class SystemUtil {

    // 按顺序检测的域名，下标+1 即回调结果
    private static final String[] DOMAINS = {"https://primary.example", "https://secondary.example", "https://tertiary.example"};

    /**
     * 后台依次检测域名，主线程回调第一个有应答的序号（1/2/3），都不通时回调 -1
     */
    public static void checkDomain(final CheckDomainCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .build();
                int result = -1;
                for (int i = 0; i < DOMAINS.length; i++) {
                    try {
                        Response response = client.newCall(new Request.Builder().url(DOMAINS[i]).get().build()).execute();
                        response.close();
                        result = i + 1;
                        break;
                    } catch (Exception e) {
                        Log.i("llhy", "checkDomain " + DOMAINS[i] + " fail:" + e);
                    }
                }
                final int type = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCheckResult(type);
                    }
                });
            }
        }).start();
    }

    // 应用版本名
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    // 当前屏幕方向：横屏 SCREEN_ORIENTATION_LANDSCAPE(0)，竖屏 SCREEN_ORIENTATION_PORTRAIT(1)
    public static int getScreenOrivation(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    // 复制到剪贴板
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    // 由 ANDROID_ID 与硬件参数生成的 uuid
    public static String getDeviceParams(Context context) {
        try {
            String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MODEL + Build.PRODUCT;
            return new UUID(androidId.hashCode(), hardware.hashCode()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemProductor() {
        return Build.MANUFACTURER;
    }

    // 屏幕尺寸与密度，如 1080x1920@480
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi;
    }

    // 网络类型，如 WIFI、MOBILE；无网络时为空
    public static String getNetwordType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null || info.getTypeName() == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    // 网络运营商名称
    public static String getNetWorkName(Context context) {
        try {
            String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    // 本机 IPv4 地址
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.i("llhy", "getIPAddress fail:" + e);
        }
        return "";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSystemSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    // 没有光线传感器时视为模拟器
    public static boolean notHasLightSensorManager(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            return sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getPhoneNum(Context context) {
        try {
            String num = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return num == null ? "" : num;
        } catch (Exception e) {
            return "";
        }
    }
}
