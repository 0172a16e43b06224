package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.dialog.UpdateDialog;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.util.common.SystemUtil;

import java.io.File;

/**
 * 版本更新：检测、下载、安装
 */
public class UpdateUtil {

    // 服务器版本高于当前版本且有下载地址时需要更新
    public static boolean checkIsUpdate(Context context, UpdateInfo updateInfo) {
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getNewVersionUrl())) {
            return false;
        }
        return compareVersion(updateInfo.getNewVersion(), SystemUtil.getVersion(context)) > 0;
    }

    // 按点分数字逐段比较版本号
    private static int compareVersion(String v1, String v2) {
        String[] a = ("" + v1).split("\\.");
        String[] b = ("" + v2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void downloadNewApk(Activity activity, String url, UpdateDialog.DownLoadListener listener) {
        File file = new File(getApkFileAbPath());
        file.getParentFile().mkdirs();
        Log.i("llhy", "downloadNewApk:" + url + " -> " + file);
        OKHttpUtils.getInstance().downloadFile(url, file, listener);
    }

    public static void installApk(Activity activity, String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    // 安装包保存路径
    public static String getApkFileAbPath() {
        return new File(Environment.getExternalStorageDirectory(), "llhy/update.apk").getAbsolutePath();
    }
}
