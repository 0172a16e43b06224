/*
 * Holds the configuration and device context shared by the reporter, and maps field names to
 * device, app and session values. init copies the config into static fields, and every other
 * method that touches context or preferences depends on it having run. A single shared-preferences
 * file stores the registration flag, the global id and the time of the last global-id check.
 * shouldRequestGlobalId throttles global-id refreshes to once every three days.
 */
package com.kwai.monitor.turbo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.monitor.oaid.OaidProvider;
import com.kwai.monitor.util.DeviceInfo;
import com.kwai.monitor.util.HashUtils;
import com.kwai.monitor.util.Logger;
import com.kwai.monitor.util.NetworkUtils;
import com.kwai.monitor.util.SdkInfo;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboConfig;

import java.util.Locale;

public class TurboHelper {

    /**
     * 获取各字段的值
     */
    public static Object getFieldValue(String filed) {
        // Compares names case-sensitively and returns null for an unknown name. A null argument
        // throws NullPointerException at the first equals. Integer getters come back boxed: for
        // example, "displayW" yields an Integer, and "eventTimestamp" yields a Long.
        if (filed.equals("appId")) {
            return getAppId();
        } else if (filed.equals("appName")) {
            return getAppName();
        } else if (filed.equals("appChannel")) {
            return getChannel();
        } else if (filed.equals("imei")) {
            return getImei();
        } else if (filed.equals("oaid")) {
            return getOAID();
        } else if (filed.equals("mac")) {
            return getMac();
        } else if (filed.equals("clientIp")) {
            return getClientIp();
        } else if (filed.equals("androidId")) {
            return getAndroidId();
        } else if (filed.equals("sdkVersion")) {
            return getSdkVersion();
        } else if (filed.equals("sdkVersionName")) {
            return getSdkVersionName();
        } else if (filed.equals("packageName")) {
            return getPackageName();
        } else if (filed.equals("osType")) {
            return getOsType();
        } else if (filed.equals("osVersion")) {
            return getOsVersion();
        } else if (filed.equals("deviceModel")) {
            return getDeviceModel();
        } else if (filed.equals("deviceBrand")) {
            return getDeviceBrand();
        } else if (filed.equals("deviceManufacturer")) {
            return getDeviceManufacturer();
        } else if (filed.equals("densityDpi")) {
            return getDensityDpi();
        } else if (filed.equals("displayH")) {
            return getDisplayHeight();
        } else if (filed.equals("displayW")) {
            return getDisplayWidth();
        } else if (filed.equals("language")) {
            return getLanguage();
        } else if (filed.equals("timezone")) {
            return getTimezone();
        } else if (filed.equals("cpuAbi")) {
            return getCpuAbi();
        } else if (filed.equals("region")) {
            return getRegion();
        } else if (filed.equals("rom")) {
            return getRom();
        } else if (filed.equals("appList")) {
            // Reads the static context directly rather than through a private getter.
            return DeviceInfo.getAppList(context);
        } else if (filed.equals("eventTimestamp")) {
            return getEventTimestamp();
        } else if (filed.equals("netType")) {
            return getNetType();
        } else if (filed.equals("globalId")) {
            return getGlobalId();
        } else {
            return null;
        }
    }

    /**
     * Keeps the application context rather than the passed one, so an Activity given in the config
     * is not held in a static field.
     */
    public static void init(TurboConfig turboConfig){
        context = turboConfig.mContext.getApplicationContext();
        mAppId = turboConfig.mAppId;
        mAppName = turboConfig.mAppName;
        mChannel = turboConfig.mChannel;
        mOAIDProxy = turboConfig.mOAIDProxy;
        Logger.init("KS_LOG", "1.0.4", turboConfig.mEnableDebug,false);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取appid
     */
    private static String getAppId() {
        return mAppId;
    }

    /**
     * 获取 app名字
     */
    private static String getAppName() {
        return mAppName;
    }

    /**
     * 获取渠道 名字
     */
    private static String getChannel() {
        return mChannel;
    }

    /**
     * 获取imei
     */
    private static String getImei() {
        String imei = DeviceInfo.getImei(context);
        Logger.info("TurboHelper", "imei:" + imei);
        // Only the hashed IMEI is returned; the raw value appears only in the log line above.
        return HashUtils.hash(imei);
    }

    /**
     * 获取oaid
     */
    private static String getOAID() {
        // 先从自身取
        String oaid = OaidProvider.getOAID();
        // The proxy is consulted only when the built-in provider gives null or empty.
        if (TextUtils.isEmpty(oaid) && mOAIDProxy != null) {
            // 自身oaid为空，尝试 oaidProxy
            oaid = mOAIDProxy.getOAID();
            Logger.info("TurboHelper", "getOAID by OAIDProxy: " + oaid);
            // Normalizes to "" only on the proxy path; with no proxy and no built-in value, the
            // built-in result, possibly null, is returned unchanged.
            oaid = TextUtils.isEmpty(oaid) ? "" : oaid;
        }
        Logger.info("TurboHelper", "oaid:" + oaid);
        return oaid;
    }


    private static String getMac() {
        return DeviceInfo.getMac(context);
    }

    private static String getClientIp() {
        return DeviceInfo.getClientIp();
    }

    private static String getAndroidId() {
        return DeviceInfo.getAndroidId(context);
    }

    private static int getSdkVersion() {
        // Fixed integer SDK version, reported alongside the fixed name below.
        return 1;
    }

    private static String getSdkVersionName() {
        return "1.0.4";
    }

    private static String getPackageName() {
        return context.getPackageName();
    }

    private static String getOsType() {
        return "Android";
    }

    private static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }

    private static String getDeviceBrand() {
        return Build.BRAND;
    }

    private static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    private static int getDensityDpi() {
        return DeviceInfo.getDensityDpi(context);
    }

    private static int getDisplayHeight() {
        return DeviceInfo.getDisplayHeight(context);
    }

    private static int getDisplayWidth() {
        return DeviceInfo.getDisplayWidth(context);
    }

    private static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    private static int getTimezone() {
        return DeviceInfo.getTimezone();
    }

    private static String getRom() {
        // Concatenates with a space, for example name "X" and version "2" give "X 2".
        return SdkInfo.getName() + " " + SdkInfo.getVersion();
    }

    private static long getEventTimestamp() {
        return System.currentTimeMillis();
    }

    private static String getNetType() {
        return NetworkUtils.getNetType(context);
    }

    private static String getGlobalId() {
        // The same lazy open of "ks_turbo_sdk_pref" is repeated in each preferences method, so
        // whichever runs first creates the shared instance.
        if (sharedPrefs == null){
            sharedPrefs = context.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        // Returns "" rather than null when no id has been stored, which is what
        // shouldRequestGlobalId tests for.
        return sharedPrefs.getString("ks_global_id", "");
    }

    public static void setGlobalId(String globalId) {
        if (sharedPrefs == null){
            sharedPrefs = context.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        // apply() writes asynchronously, but later reads through the same SharedPreferences object
        // see the new value at once.
        sharedPrefs.edit().putString("ks_global_id", globalId).apply();
    }

    public static void markRegisterSuccess() {
        if (sharedPrefs == null){
            sharedPrefs = context.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        sharedPrefs.edit().putBoolean("ks_register_success", true).apply();
    }

    public static boolean isRegisterSuccess(){
        if (sharedPrefs == null){
            sharedPrefs = context.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        return sharedPrefs.getBoolean("ks_register_success", false);
    }

    /**
     * Returns true only when no global id is stored and at least three days have passed since the
     * recorded check time.
     */
    public static boolean shouldRequestGlobalId(){
        if (! TextUtils.isEmpty(getGlobalId())){
            return false;
        }
        if (sharedPrefs == null){
            sharedPrefs = context.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        long lastGetGlobalIdTime = sharedPrefs.getLong("ks_register_get_global_id_time", 0);
        long curTime = System.currentTimeMillis();
        // The first call only records the current time and returns false, so no refresh can happen
        // sooner than three days after that call.
        if (lastGetGlobalIdTime == 0L){
            sharedPrefs.edit().putLong("ks_register_get_global_id_time", curTime).apply();
            return false;
        }
        // 3*24*60*60 is computed as an int (259200) and then multiplied by 1000L, giving
        // 259,200,000 ms. For example, a stored time of 1,000 and a current time of 259,201,000
        // differ by exactly that amount, so the check returns true and the clock restarts.
        if (curTime - lastGetGlobalIdTime >= 3 * 24 * 60 * 60 * 1000L){
            sharedPrefs.edit().putLong("ks_register_get_global_id_time", curTime).apply();
            return true;
        }
        return false;
    }

    /**
     * These statics are all null until init runs; sharedPrefs is filled lazily on first
     * preferences access.
     */
    private static Context context;
    private static SharedPreferences sharedPrefs;
    private static String mAppId;
    private static String mAppName;
    private static String mChannel;
    private static OAIDProxy mOAIDProxy;
}
