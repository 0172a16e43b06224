package com.tencent.bugly.crashreport;

import android.content.Context;

/** 替身：腾讯 Bugly 崩溃上报 SDK 的本地替代，只记下初始化参数，不向外发送。 */
public class CrashReport {
    public static Context context;
    public static String appId;
    public static boolean debug;
    public static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.context = context;
        CrashReport.appId = appId;
        CrashReport.debug = debug;
        CrashReport.strategy = strategy;
    }

    public static class UserStrategy {
        public boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
