/*
 * Facade the game calls for ad tracking: each method forwards one event to some or all of the
 * platform reporter singletons. Setup runs in steps. init must come first, because TTInit reuses
 * the context it stores, and KSSdkReportUtil is initialised only in AfterPassPermissionInit. It
 * also holds the fallback order id that payment reports use when the pay info lacks one.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;

public class LlhyAdSDK {
    private static final String TAG = LlhyAdSDK.class.getSimpleName();
    /**
     * Request code that GdtSdkReportUtil passes to requestPermissions.
     */
    public static final int PERMISSIONCODE = 1024;
    private static LlhyAdSDK instance;
    private static Context mContext;
    /**
     * Set by the game through setOrderId; the Gdt and KS payment reports read it when
     * LiulianPayInfo has no order id.
     */
    private String orderId;

    public static LlhyAdSDK getInstance() {
        if (instance == null) {
            instance = new LlhyAdSDK();
        }
        return instance;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
    /**
     * 初始化接口
     * @param context
     */
    public void init(Context context){
         // The context is cast to Application for UCSdkReportUtil, so it must be an Application
         // instance or a ClassCastException is thrown.
         mContext = context;
         GdtSdkReportUtil.getInstance().init(mContext);
         UCSdkReportUtil.getInstance().init((Application) mContext);
    }

    public void TTInit(){
        // Uses the context saved by init; calling this before init passes null.
        TTSDKReportUtil.getInstance().init(mContext);
    }

    /**
     * 权限通过后的初始化
     * @param context
     */
    public void AfterPassPermissionInit(Context context) {
        // KSSdkReportUtil gets the application context, and its init reports activation, so
        // calling this more than once reports activation again.
        KSSdkReportUtil.getInstance().init(context.getApplicationContext());
        UCSdkReportUtil.getInstance().OnRequestPermissionsResult();
    }


    /**
     * 登陆上报
     * @param uname
     */
    public void loginReport(String uname){
        TTSDKReportUtil.getInstance().loginReport(uname);
        GdtSdkReportUtil.getInstance().loginReport(uname);
    }

    /**
     * 注册上报
     * @param uname
     */
    public void registReport(String method,String uname){
        TTSDKReportUtil.getInstance().registReport(method,uname);
        GdtSdkReportUtil.getInstance().registReport(method,uname);
        KSSdkReportUtil.getInstance().registReport(method,uname);
        UCSdkReportUtil.getInstance().registReport(method,uname);
    }

    /**
     * 扩展上报
     * @param orderId
     * 该接口仅用于数据统计使用，不要以此来判断金额
     */
    public void getOrderReport(String orderId, int price){
        // The Gdt reporter gets only the order id and the KS reporter only the price.
        GdtSdkReportUtil.getInstance().getOrderReport(orderId);
        KSSdkReportUtil.getInstance().getOrderReport(price);
    }

    /**
     * 统计支付上报
     * @param payParams
     */
    public void payReport(LiulianPayInfo payParams){
        // Each reporter decides on its own whether to report; the Gdt and KS reporters each post
        // separately to the report endpoint.
        TTSDKReportUtil.getInstance().payReport(payParams);
        GdtSdkReportUtil.getInstance().payReport(payParams);
        KSSdkReportUtil.getInstance().payReport(payParams);
        UCSdkReportUtil.getInstance().payReport(payParams);
    }

    public void exitGameReport() {
        UCSdkReportUtil.getInstance().exitAppReport();
    }

    /**
     * 统计单帧界面数据上报
     */
    public void onResume(Activity activity){
        KSSdkReportUtil.getInstance().onResumeReport(activity);
        // Starts the Gdt START_APP flow on every resume, not only the first.
        GdtSdkReportUtil.getInstance().startApp(activity);
    }
    public void onPause(Activity activity){
        KSSdkReportUtil.getInstance().onPauseReport(activity);
    }


    /**
     * 权限申请结果
     * @param activity
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity,int[] grantResults){
        // Only GdtSdkReportUtil handles the result, and the request code is not checked here.
        GdtSdkReportUtil.getInstance().OnRequestPermissionsResult(activity,grantResults);
    }


    public void onRoleinfo(LiulianRoleInfo gameRole){
        KSSdkReportUtil.getInstance().onRoleData(gameRole);
        // roleReport receives the role id, the data type and the guild level.
        UCSdkReportUtil.getInstance().roleReport(gameRole.getRoleID(), gameRole.getDataType(),gameRole.getGuildLevel());
    }

    public void logoutReport() {
    }
}
