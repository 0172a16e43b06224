/*
 * Sends the same kinds of game events as the AppLog-based reporter, but through GismSDK. init
 * reads an app id and name from manifest metadata, and only when both are present does it
 * initialise GismSDK and enable reporting. Launch, register, purchase, role and exit events go to
 * GismSDK. Launch, register and purchase are also sent to the game's server through SystemService
 * on a background thread with channel code "7". A purchase is reported only after the server's
 * report endpoint answers code 200 with isNeedreport true. loginReport, customEventReport,
 * setUserUniqueID and setOaid send nothing to GismSDK.
 */
package com.game.sdk.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.IOaidObserver;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.ReportReturn;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Logs;
import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.elsavia.sdk.event.RoleGismEvent;

import java.util.HashMap;
import java.util.Map;

public class UCSdkReportUtil {
    private static final String TAG = UCSdkReportUtil.class.getSimpleName();
    private static UCSdkReportUtil instance;
    private static Context mContext;
    private static IOaidObserver.Oaid mOaid;
    private static String UC_APPNAME;
    private static int UC_APPID;
    SystemService service= new SystemService();
    public static UCSdkReportUtil getInstance() {
        if (instance == null) {
            instance = new UCSdkReportUtil();
        }
        return instance;
    }

    /**
     * Set only by init; while false, every instance report method returns immediately.
     */
    private boolean isInit = false;

    public void init(Application mContext) {
        UCSdkReportUtil.mContext = mContext;
        Logs.log("mContext-->>" + mContext);
        Logs.log("----------- uc sdk初始化开始 -------------");
        UC_APPNAME = CommonUtil.getStringFromMateData(mContext, "LLHY_UC_NAME");
        UC_APPID = CommonUtil.getIntFromMateData(mContext, "LLHY_UC_ID");
        // For example, UC_APPID 0 or an empty UC_APPNAME leaves isInit false, so nothing is
        // reported.
        if (!(UC_APPID == 0) && !TextUtils.isEmpty(UC_APPNAME)) {
            // The channel is always "1", whatever the metadata holds.
            GismConfig gismConfig = GismConfig.newBuilder(mContext).appID("" + UC_APPID)
                    .appName(UC_APPNAME).appChannel("1").build();
            GismSDK.init(gismConfig);//初始化uc上报
            isInit = true;
            Log.i(TAG, "uc上报初始化成功");
        } else {
            isInit = false;
        }
    }

    /**
     * 激活上报
     */
    public void OnRequestPermissionsResult() {
        if (!isInit)
            return;
        // Reports an app launch to GismSDK, then sends an "act" event to the server on a
        // background thread with empty extra fields.
        GismSDK.onLaunchApp();
        Log.i(TAG, "uc启动上报成功");
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),
                        "7", "act",
                        "", "");
            }
        }).start();

    }

    /**
     * 注册上报
     */
    public void registReport(String registerType, final String uname) {
        if (!isInit)
            return;
        GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                .registerType(registerType).isRegisterSuccess(true).build());
        Log.i(TAG, "uc注册上报成功");
        // Runs off the calling thread so the blocking server call does not hold up registration;
        // the user name is passed as the last argument.
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),
                        "7", "reg",
                        "", uname);
            }
        }).start();

    }

    public void payReport(final LiulianPayInfo payParams) {
        if (!isInit)
            return;
        Log.i(TAG, "uc付费上报成功");
        // Login and platform info are read without null checks, so a completed login is expected.
        LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
        Map map = new HashMap();
        map.put("uid", loginInfo.getUid());
        map.put("adId", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        // Falls back to the order id held by LlhyAdSDK when the pay info has none.
        if (payParams.getOrderID() != null && !TextUtils.isEmpty(payParams.getOrderID())) {
            map.put("orderNo", payParams.getOrderID());
        }else {
            map.put("orderNo", LlhyAdSDK.getInstance().getOrderId());
        }
        Log.e("payReport", "============ payReport()" + BaseService.URL);
        // A missing base URL is replaced by a fixed default host and stored back into
        // BaseService.URL for later requests.
        if(BaseService.URL==null||TextUtils.isEmpty(BaseService.URL)){
            BaseService.URL="https://www.sdk-host.example";
        }
        OKHttpUtils.getInstance().doPost(map, BaseService.URL + "/paycenter/pay/v2/report",
                new ResultCallback<BaseModel<ReportReturn>>() {
            @Override
            public void httpSuccess(BaseModel<ReportReturn> model) {
                Log.i(TAG, "" + model.getData());
                // If any of the three conditions fails, the purchase is only logged and not
                // reported.
                if (model.getCode() == 200 && model.getData() != null && model.getData().isNeedreport()) {
                    try {
                        // Only the success flag and the amount are sent; product details are not.
                        GismSDK.onEvent(GismEventBuilder.onPayEvent()
                                .isPaySuccess(true).payAmount(payParams.getPrice()).build());
                        Log.i(TAG, "UC支付上报成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //把成功的订单上报给服务器备份
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the price, turned into a string, is sent as the last argument.
                            service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),
                                    "7", "pay",
                                    "", "" + payParams.getPrice());
                        }
                    }).start();
                } else {
                    Log.i(TAG, "UC无需上报");
                }
            }

            @Override
            public void httpFail(int errorCode, String message) {
                // On failure the purchase reaches neither GismSDK nor the server.
                Log.i(TAG, "" + message);
            }
        });
    }

    public void loginReport(String loginType) {
        // Only the init check runs; no login event is sent.
        if (!isInit) {
            return;
        }
    }

    /**
     * 角色信息上报
     */
    public void roleReport(String roleName, int roleType, int level) {
        if (!isInit)
            return;
        if (roleType == 1) {//角色创建
            // The role name is used as both the key and the value of the attribute.
            GismSDK.onEvent(((RoleGismEvent.Builder) GismEventBuilder.onRoleEVent()
                    .putKeyValue(roleName,roleName)).build());
        } else if (roleType == 2) {//角色升级
            GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                    .level(level).build());
        }
        // This log runs for any roleType, including values other than 1 and 2 that send nothing.
        Log.i(TAG, "uc角色信息上报成功");
    }

    public static void customEventReport() {

    }

    public void setUserUniqueID(String userUniqueId) {
        if (!isInit)
            return;
        // The id is only logged; it is not passed to GismSDK.
        Log.i("tfz", "------设置用户唯一id-----------" + userUniqueId);
    }

    /**
     * 退出游戏上报
     */
    public void exitAppReport(){
        if(!isInit)
            return;
        // Reports that the game is exiting; unlike the other events, this one has no server copy.
        GismSDK.onExitApp();
        Log.i(TAG, "uc退出游戏上报成功");
    }

    public void setOaid() {
    }
}
