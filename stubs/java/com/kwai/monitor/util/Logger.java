package com.kwai.monitor.util;

import android.util.Log;

/** 替身：快手 Turbo SDK 的日志工具，调试开启时写入 Logcat。 */
public class Logger {
    private static boolean enable;

    public static void init(String tag, String version, boolean debug, boolean writeFile) {
        enable = debug;
    }

    public static void info(String tag, String msg) {
        if (enable) Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enable) Log.d(tag, msg);
    }
}
