/*
 * Resolves the external storage root as an absolute path, trimmed and without a trailing
 * separator, and returns "/sdcard" whenever the platform gives null, an empty path, or throws.
 */
package com.elsavia.util;

import android.os.Environment;

import java.io.File;

/**
 * 获取sdcard路径等
 * 
 */
public final class StorageUtils {

	/** SDCARD路径：SDCARD路径 输入：无 输出：String */
	public static String getSdcardPath() {
		final String SDCARD_PATH = "/sdcard";
		try {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			String strSdcardPath = externalStorageDirectory == null ? null
					: externalStorageDirectory.getAbsolutePath();
			if (strSdcardPath != null) {
				strSdcardPath = strSdcardPath.trim();
			}

			if (strSdcardPath == null || strSdcardPath.length() <= 0) {
				return SDCARD_PATH;
			} else {
				// Only one trailing separator is cut, so "/storage/x/" becomes "/storage/x".
				if (strSdcardPath.endsWith(File.separator)) {
					strSdcardPath = strSdcardPath.substring(0,
							strSdcardPath.length() - 1);
				}
			}
			return strSdcardPath;
		} catch (Throwable e) {
			return SDCARD_PATH;
		}
	}
}
