/*
 * Reads app configuration from assets files, key=value asset files and manifest meta-data, checks
 * network availability, and tests whether a package is installed. Every method is static and keeps
 * no state, and each asset reader opens, reads and closes its own stream on every call, so
 * repeated calls reread the file. Most read failures turn into fixed fallback values (100, 1000,
 * an empty string, an empty map, 0) instead of exceptions. Callers therefore cannot tell a missing
 * source from a configured value that equals the fallback.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CommonUtil {

    public static final String TAG = CommonUtil.class.getSimpleName();
    /**
     * 判断网络是否可用
     */
    public static boolean isNetWorkAvailable(Context context) {
        // Returns true only when an active network exists and it reports itself available.
        // Reaching any particular server is not checked.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取NetworkInfo对象
        NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
        //判断NetworkInfo对象是否为空
        if (mNetworkInfo == null) {
            return false;
        } else {
            //判断网络是否可用
            return mNetworkInfo.isAvailable();
        }
    }

    /**
     * Treats llhyConfig.ini as "agentId-siteId" and returns the text before the first dash, so
     * content "123-4567" gives 123. Returns 100 when the asset cannot be opened or read.
     */
    public static int getAgentId(Activity mInstance) {
        AssetManager assetManager = mInstance.getAssets();
        try {
            InputStream is = assetManager.open("llhyConfig.ini");
            // The buffer is sized by available(), and the single read below takes that many bytes
            // as the whole asset.
            int lenght = is.available();

            byte[] buffer = new byte[lenght];
            // 将ini的内容读入到buffer中
            is.read(buffer);
            // 关闭输入流
            is.close();

            String iniContent = new String(buffer, "UTF-8");
            int dashIndex = iniContent.indexOf("-");
            // The prefix is parsed without trimming, unlike the site id in getSiteId.
            String agentId_str = iniContent.substring(0, dashIndex);


            return (Integer.parseInt(agentId_str));
        } catch (IOException e) {
            return 100;
        }
    }

    /**
     * Reads the same asset as getAgentId and parses the text after the first dash. trim drops a
     * trailing newline, so "123-4567\n" gives 4567. Returns 1000 when the asset cannot be opened
     * or read.
     */
    public static int getSiteId(Activity mInstance) {
        AssetManager assetManager = mInstance.getAssets();
        try {
            InputStream is = assetManager.open("llhyConfig.ini");
            int lenght = is.available();

            byte[] buffer = new byte[lenght];
            // 将ini的内容读入到buffer中
            is.read(buffer);
            // 关闭输入流
            is.close();

            String iniContent = new String(buffer, "UTF-8");
            int dashIndex = iniContent.indexOf("-");
            String siteId_str = iniContent.substring(dashIndex + 1,
                    iniContent.length());
            return (Integer.parseInt(siteId_str.trim()));
        } catch (IOException e) {
            return 1000;
        }
    }

    //  获取assets下的参数配置
    public static String getConfigIni(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open(fileName);
            int lenght = is.available();

            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();

            String iniContent = new String(buffer, "UTF-8");
            return iniContent;
        } catch (IOException e) {
            Log.e(TAG, "get assets ini exception.");
            return "";
        }
    }

    //  获取assets下的参数配置 key=value格式
    public static Map<String, String> getAssetPropConfig(Context context, String propName) {
        Map<String, String> assetPropConfig = new HashMap<>();
        try {
            Properties props = new Properties();

            InputStream in = context.getAssets().open(propName);
            props.load(in);
            in.close();
            for (Map.Entry<Object, Object> entry : props.entrySet()) {
                String key = entry.getKey().toString().trim();
                String val = entry.getValue().toString().trim();
                if (!assetPropConfig.containsKey(key)) {
                    assetPropConfig.put(key, val);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "have not " + propName + ".properties");
        }
        return assetPropConfig;
    }


    //  获取配置的int数值
    public static int getIntFromMateData(Context context, String tar) {
        PackageManager packageManager = context.getPackageManager();

        int result = 0;
        try {
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                result = metaData.getInt(tar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //  获取配置的string数值
    public static String getStringFromMateData(Context context, String tar) {
        PackageManager packageManager = context.getPackageManager();
        String result = "";
        try {
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                result = metaData.getString(tar, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否安装某个包名的APP
     * @param context 上下文界面
     * @param pageName 判断是否安装app的包名
     * @return 是否安装了
     */
    public static boolean isAppInstalled(Context context, String pageName) {

        // Collects the name of every package the platform reports as installed and checks exact
        // membership. The result depends on which packages the platform lets this app see.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(pageName);
    }

}
