/*
 * Runs once when the app process starts and sets up crash reporting, the ad SDK and the OAID
 * helper, in that order. It reads the current process name from /proc/<pid>/cmdline so that Bugly
 * crash reports are uploaded only from the main process. OAID setup is wrapped so that a failure
 * only prints a stack trace and does not stop startup.
 */
package com.game.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.Logs;
import com.game.sdk.util.OaidSdk;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class LiulianApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		//应用启动做相关的初始化
		Logs.log("-----------LiulianApplication onCreate() -------------");
		Context context = getApplicationContext();
		String packageName = context.getPackageName();
		String processName = getProcessName(android.os.Process.myPid());
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// Uploads are allowed when the process name equals the package name, or when the name
		// could not be read. For example, a process named "com.game.sdk:remote" against package
		// "com.game.sdk" gives false.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		//bugly主动上报相关调用
		// 第三个参数为SDK调试模式开关
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

		LlhyAdSDK.getInstance().init(this);

		//oaid初始化
		try {
			// An exception thrown here is caught and printed, so onCreate still completes without
			// OAID.
			OaidSdk.getInstance().initOaid(this);
			Logs.log("-----------oaid初始化 end -------------");
		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}


	/**
	 * The file holds the process name followed by NUL bytes. String.trim strips characters at or
	 * below U+0020, so it removes those trailing NULs. Returns null if the file cannot be opened
	 * or read.
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Scans the running processes for this pid and keeps the name of the last match. It returns
	 * null when nothing matches, or when any step throws; a null process list also ends up in the
	 * catch.
	 */
	public static String getProcessName(Context cxt) {
		List<ActivityManager.RunningAppProcessInfo> runningApps = null;
		String processName=null;
		try {
			int pid = android.os.Process.myPid();
			ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
			runningApps = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
				if (procInfo.pid == pid) {
					processName = procInfo.processName;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return processName;
	}
}
