/*
 * Detects whether the screen has a notch and how tall it is, choosing a brand-specific probe from
 * the manufacturer string. getDeviceBrand maps Build.MANUFACTURER to one of three brand constants
 * or 0, and hasNotchInScreen and getNotchSize switch on that value. An unrecognized brand gives
 * false and 0. The probes load system classes by name through reflection, or query a system
 * feature or framework resource. Reflective failures are logged or printed and become false or 0
 * instead of exceptions. Heights are in pixels.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import java.lang.reflect.Method;

/**
 * <pre>
 * desc   : 刘海屏工具类
 * </pre>
 */
public final class NotchScreenUtil {
    /**
     * Bit flags for the brand's isFeatureSupport method; only the notch flag is passed in this
     * class.
     */
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;      // VIVO圆角标识
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;        // 判断VIVO是否有刘海屏
    public static final int DEVICE_BRAND_OPPO = 1;
    public static final int DEVICE_BRAND_HUAWEI = 2;
    public static final int DEVICE_BRAND_VIVO = 3;


    /**
     * 判断华为设备是否有刘海屏
     *
     * @param context 上下文
     * @return 华为设备是否有刘海屏
     */
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        // Stays false when the class or method is missing, as on devices of other brands.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // getMethod finds the public no-argument method. For a static method, the Class passed
            // to invoke as receiver is ignored.
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            Log.d("NotchScreenUtil", "this Huawei device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            Log.d("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Log.d("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Log.d("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }

        return ret;
    }


    /**
     * 获取华为设备的刘海高度
     *
     * @param context 上下文
     * @return 华为设备的刘海高度
     */
    public static int getNotchSizeAtHuawei(Context context) {
        // Defaults to {0, 0}, so a failed lookup returns 0. Only index 1 is returned, which the
        // method's doc treats as the height.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.d("NotchScreenUtil", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("NotchScreenUtil", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.d("NotchScreenUtil", "getNotchSize Exception");
        }
        return ret[1];
    }

    /**
     * 判断OPPO设备是否有刘海屏
     *
     * @param context 上下文
     * @return OPPO设备是否有刘海屏
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        // Reads a declared system feature without reflection; the result is false when the feature
        // is not declared.
        boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        Log.d("NotchScreenUtil", "this OPPO device has notch in screen？" + ret);
        return ret;
    }


    /**
     * 获取OPPO设备的刘海高度
     *
     * @param context 上下文
     * @return OPPO设备的刘海高度
     */
    public static int getNotchSizeAtOppo(Context context) {
        // 以状态栏高度作为刘海高度
        int result = 0;
        // Looks up the framework dimen "status_bar_height". An id of 0 means it was not found, and
        // the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.i("llhy", "statusBarHeight:" + result);
        return result;
    }


    /**
     * 判断VIVO设备是否有刘海屏
     *
     * @param context 上下文
     * @return VIVO设备是否有刘海屏
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        // Loads "com.util.FtFeature" and needs a method taking exactly one int. hasNotchInScreen
        // calls hasNotchInVivo instead of this method.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            Log.d("NotchScreenUtil", "this VIVO device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            Log.d("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Log.d("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Log.d("NotchScreenUtil", "hasNotchInScreen Exception", e);
        }
        return ret;
    }

    /**
     * 通过反射调用系统类android.util.FtFeature中的isFeatureSupport()
     * 判断VIVO设备是否有刘海屏
     */
    public static boolean hasNotchInVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Matches declared methods by name, ignoring case, and invokes the first match without
            // checking its parameters. If the arguments do not fit, invoke throws, the exception
            // is caught, and the result stays false.
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    if (methods[i] != null) {
                        if (methods[i].getName().equalsIgnoreCase("isFeatureSupport")) {
                            ret = (boolean) methods[i].invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }


    /**
     * 获取VIVO设备的刘海屏参数
     * 固定返回32dp对应的像素值
     */
    public static int getNotchSizeAtVivo(Context context) {
        // At density 2.625 this gives 84 px.
        return dp2px(context, 32);
    }

    /**
     * dp2px
     */
    private static int dp2px(Context context, int dp) {
        // applyDimension returns a float and the cast truncates it; at density 1.33, 32dp is
        // 42.56, which becomes 42.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }



    /**
     * 获取设备的品牌
     *
     * @return 设备品牌常量，未识别时返回0
     */
    public static int getDeviceBrand() {
        // This variable only carries the 0 fallback; the recognized brands return directly.
        int deviceBrand = 0;
        // Upper-casing makes the match case-insensitive, and contains also matches names with
        // extra text. If a name contains more than one keyword, the first branch wins.
        String manufacturer = Build.MANUFACTURER.trim().toUpperCase();
        if (manufacturer.contains("HUAWEI")) {
            Log.d("device manufacturer", "HUAWEI");
        	return DEVICE_BRAND_HUAWEI;
        } else if (manufacturer.contains("OPPO")) {
            Log.d("device manufacturer", "OPPO");
        	return DEVICE_BRAND_OPPO;
        } else if (manufacturer.contains("VIVO")) {
            Log.d("device manufacturer", "VIVO");
        	return DEVICE_BRAND_VIVO;
        }
        return deviceBrand;
    }

    /**
     * 是否有刘海屏
     */
    public static boolean hasNotchInScreen(Context context) {
    	boolean hasNotInScreen = false;
    	int deviceBrand = getDeviceBrand();
        // The third brand uses hasNotchInVivo, the android.util.FtFeature variant.
        switch (deviceBrand) {
	        case DEVICE_BRAND_HUAWEI:
	            // 判断华为设备是否有刘海屏
	        	hasNotInScreen = hasNotchInScreenAtHuawei(context);
	            break;
	        case DEVICE_BRAND_OPPO:
	            // 判断OPPO设备是否有刘海屏
	        	hasNotInScreen = hasNotchInScreenAtOppo(context);
	            break;
	        case DEVICE_BRAND_VIVO:
	        	// 判断VIVO设备是否有刘海屏
	        	hasNotInScreen = hasNotchInVivo(context);
	            break;
	        default:
        }

        return hasNotInScreen;
    }

    /**
     * 获取刘海高度
     *
     * @param context 上下文对象
     * @return 刘海高度
     */
    public static int getNotchSize(Context context) {
    	int notchHeight = 0;
    	int deviceBrand = getDeviceBrand();
        // The notch height is read without checking hasNotchInScreen. The status-bar and
        // fixed-32dp branches therefore return a nonzero height even on screens without a notch.
        switch (deviceBrand) {
	        case DEVICE_BRAND_HUAWEI:
	        	// 获取华为设备的刘海高度
	        	notchHeight = getNotchSizeAtHuawei(context);
	            break;
	        case DEVICE_BRAND_OPPO:
	            // 获取OPPO设备的刘海高度
	        	notchHeight = getNotchSizeAtOppo(context);
	            break;
	        case DEVICE_BRAND_VIVO:
	        	// 获取VIVO设备的刘海屏参数
	        	notchHeight = getNotchSizeAtVivo(context);
	            break;
	        default:
        }

        return notchHeight;
    }
}
