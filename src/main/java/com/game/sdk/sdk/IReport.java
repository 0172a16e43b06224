/*
 * Common contract for each ad-platform reporter: initialisation, registration report and payment
 * report.
 */
package com.game.sdk.sdk;

import android.content.Context;

import com.game.sdk.entity.LiulianPayInfo;

/**
 * 广告平台上报统一接口
 */

public interface IReport {
     void init(Context mContext);//初始化上报
     void registReport(String method, String uname);//注册上报
     void payReport(LiulianPayInfo payParams);//支付上报
}
