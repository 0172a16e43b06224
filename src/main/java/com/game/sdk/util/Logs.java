/*
 * Logs text at error level under the tag "my_log", but only while the package-private tag field
 * equals "T".
 */
package com.game.sdk.util;

import android.util.Log;

public class Logs {
	static String tag = "T";
	public static void log(String text){
		if(tag.equals("T")){
			Log.e("my_log", text);
		}
	}
}
