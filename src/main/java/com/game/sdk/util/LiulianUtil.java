/*
 * Gathers device information, checks runtime permissions, reads screen size, saves screenshots,
 * and reads and writes simple values in the private SharedPreferences file "liuliansdk.xml".
 * getDeviceInfo takes the OAID from the OaidSdk singleton, which holds a value only after
 * MiitHelper.OnSupport has stored one; until then it is null. Saving a screenshot chains
 * takeScreenShot, getscreenShotFile and getScreenshotsDirectory. A directory that cannot be
 * created surfaces as IllegalAccessException.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.game.sdk.entity.DeviceParameter;
import com.game.sdk.util.common.Falcon;
import com.game.sdk.util.common.SystemUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiulianUtil {
	
	public static boolean checkSelfPermission(Activity activity,String permission) {

		// Checks against the application context and returns true only for PERMISSION_GRANTED.
		int result = ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission);

		if (result == PackageManager.PERMISSION_GRANTED){
			return true;
		}else 
		   return false;
	 }

	public static String getPayCustomerPhone(Context ctx)
	{
		// Returns the shared Constants.HOTLINE value, which stays empty until something assigns
		// it.
		return Constants.HOTLINE;
	}

	/**
	 * 收集当前设备的信息
	 *
	 * @param context 上下文
	 * @return 设备信息实体
	 */

	public static DeviceParameter getDeviceInfo(Context context) {
		// Each field comes from a separate call, so a slow or failing SystemUtil getter affects
		// the whole result. The network type and SDK version are turned into strings by
		// concatenation, and uid is fixed to "0".
		DeviceParameter devicePrameterInfo = new DeviceParameter();

		devicePrameterInfo.setImei(SystemUtil.getImei(context)); // 设备唯一识别码
		devicePrameterInfo.setUuid(SystemUtil.getDeviceParams(context)); // 根据硬件参数生成的uuid
		devicePrameterInfo.setModel(SystemUtil.getSystemModel()); // 设备型号
		devicePrameterInfo.setBrand(SystemUtil.getDeviceBrand()); // 设备厂商
		devicePrameterInfo.setManufacturer(SystemUtil.getSystemProductor()); // 厂商信息
		devicePrameterInfo.setDisplay(SystemUtil.getDisplay(context)); // 设备屏幕带有密度模拟尺寸信息
		devicePrameterInfo.setNetwork("" + SystemUtil.getNetwordType(context)); // 当前手机的网络类型
		devicePrameterInfo.setNetWorkName(SystemUtil.getNetWorkName(context)); // 网络运营商名称
		devicePrameterInfo.setIp(SystemUtil.getIPAddress(context)); // 手机的ip地址
		devicePrameterInfo.setSystemversion(SystemUtil.getSystemVersion()); // 手机的android操作系统版本
		devicePrameterInfo.setSystemsdkversion(""+SystemUtil.getSystemSdkVersion()); // 手机的android sdk版本
		devicePrameterInfo.setEmulator(SystemUtil.notHasLightSensorManager(context)); // 是否模拟器
		devicePrameterInfo.setOaid(OaidSdk.getInstance().getOAID()); //oaid
		devicePrameterInfo.setUa(System.getProperty("http.agent"));//ua
		devicePrameterInfo.setUid("0"); //用户身份标识
		devicePrameterInfo.setPhonenum(SystemUtil.getPhoneNum(context)); //手机号码

		return devicePrameterInfo;
	}

	// 获取屏幕高度

	public static float getScreenHeight( Context context) {
		// DisplayMetrics gives int pixels, widened here to float. They follow the current
		// configuration, so width and height swap when the orientation changes.
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// 获取屏幕宽度
	public static float getScreenWidth( Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 截屏
	 * @param activity
	 * @throws IllegalAccessException
	 */
	public static void takeScreenShot(Activity activity) throws IllegalAccessException {
		final File file =getscreenShotFile(activity);
		// The capture is written to a timestamped PNG first. The broadcast then asks the media
		// scanner to index that file so gallery apps can list it.
		Falcon.takeScreenshot(activity,file);
		Uri uri = Uri.fromFile(file);
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

	}
	private static File getscreenShotFile(Activity activity)throws IllegalAccessException{
		final File directory = getScreenshotsDirectory(activity);
		// Millisecond precision gives two shots in the same second different file names.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.getDefault());
		String filename = format.format(new Date());
		filename += ".png";
		return new File(directory, filename);
	}

	private static File getScreenshotsDirectory(Activity activity)throws IllegalAccessException{
		final String appName = SystemUtil.getAppName(activity);
		final String screenshotRoot;
		// Uses the external storage root when it is mounted, and otherwise the app's cache
		// directory. In both cases the images go in a subfolder named after the app.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			screenshotRoot=Environment.getExternalStorageDirectory().getAbsolutePath();
		}else{
			screenshotRoot=activity.getCacheDir().getPath();}
		final File directory=new File(screenshotRoot,appName);
		// An existing folder is reused. mkdirs also creates any missing parent folders, and false
		// from both checks ends in the exception below.
		if(directory.exists()||directory.mkdirs()){
			return directory;
		}
		throw new IllegalAccessException("Unable to create screenshot directory "+directory.getAbsolutePath());
	}


	public static String getStringKeyForValue(Context context,String key){
		// All four preference helpers share this one file. Missing keys read as "" or false.
		return context.getSharedPreferences("liuliansdk.xml",Context.MODE_PRIVATE).getString(key,"");
	}
	public static boolean getBooleanKeyForValue(Context context,String key){
		return context.getSharedPreferences("liuliansdk.xml",Context.MODE_PRIVATE).getBoolean(key,false);
	}
	public static void setBooleanKeyForValue(Context context,String key,boolean isLogin){
		SharedPreferences.Editor editor=context.getSharedPreferences("liuliansdk.xml",context.MODE_PRIVATE).edit();
		editor.putBoolean(key,isLogin);
		// commit writes synchronously, so this blocks the calling thread until the file is saved.
		editor.commit();
	}

	public static void setSharePreferences(Context mContext, String key,String value){
		SharedPreferences.Editor editor = mContext.getSharedPreferences(
				"liuliansdk.xml", mContext.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

}
