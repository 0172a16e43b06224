package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.game.sdk.dialog.UpdateDialog;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.okhttp.OKHttpUtils;

import java.io.File;

/**
 * 版本更新：检测、下载、安装
 */
public class UpdateUtil {

    // 服务器返回的更新类型不是“不需要更新”时需要更新
    public static boolean checkIsUpdate(Context context, UpdateInfo updateInfo) {
        return updateInfo != null && updateInfo.getUpdateType() != UpdateInfo.UPDATE_NO;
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
