/*
 * Reports activation, registration, page resume and pause, role creation and level-up, and
 * payments to the TurboAgent tracking library. Activation, registration and payment records also
 * go to the game server on background threads. init builds a TurboConfig from manifest metadata
 * and reports activation at once, so each successful init call counts as a new activation. Every
 * other report method returns at once unless init succeeded. As in GdtSdkReportUtil, a payment is
 * sent only after the /paycenter/pay/v2/report endpoint answers with needreport set.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.ReportReturn;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.CommonUtil;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.HashMap;
import java.util.Map;

public class KSSdkReportUtil implements IReport {
    private static final String TAG = KSSdkReportUtil.class.getSimpleName();
    private static Context mContext;
    private static KSSdkReportUtil instance;
    private static int KS_ID;
    private static String KS_NAME;
    /**
     * Set only after TurboAgent.init; a zero KS_ID or an empty KS_NAME leaves it false.
     */
    private boolean isInit = false;

    public static KSSdkReportUtil getInstance() {
        if (instance == null) {
            instance = new KSSdkReportUtil();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        KS_ID = CommonUtil.getIntFromMateData(mContext, "LLHY_KS_ID");
        KS_NAME = CommonUtil.getStringFromMateData(mContext, "LLHY_KS_NAME");
        if (KS_ID == 0 || TextUtils.isEmpty(KS_NAME)) {
            isInit = false;
            return;
        }
        //快手联盟初始化
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(mContext)
                .setAppId(KS_ID + "")
                .setAppName(KS_NAME)
                .setAppChannel("1")
                .setOAIDProxy(new OAIDProxy() {
                    // The agent asks for the OAID through this callback, and each call reads it
                    // fresh from LiulianSdkCenter's device params instead of a value fixed at
                    // init.
                    @Override
                    public String getOAID() {
                        return LiulianSdkCenter.getInstance().getmDeviceParam().getOaid();
                    }
                })
                .setEnableDebug(true).build();
        // The config has the channel fixed to "1" and debug mode on. Activation is reported
        // straight after, followed by a server record with the arguments "8" and "act".
        TurboAgent.init(config);
        isInit = true;
        TurboAgent.onAppActive();
        Log.i(TAG, "快手onAppActive上报成功");
        //上报给服务器
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The service field is set when the instance is constructed, so it already exists
                // when init starts this thread.
                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "8", "act", "", "");
            }
        }).start();

    }

    /**
     * @param activity
     */
    public void onResumeReport(Activity activity) {
        if (!isInit) return;
        // onResumeReport and onPauseReport are meant to be paired from the same activity;
        // LlhyAdSDK.onResume and onPause call them that way.
        TurboAgent.onPageResume(activity);
    }

    public void onPauseReport(Activity activity) {
        if (!isInit) return;
        TurboAgent.onPagePause(activity);
    }

    SystemService service = new SystemService();

    /**
     * 注册上报
     *
     * @param uname
     */
    @Override
    public void registReport(final String method, final String uname) {
            if (!isInit) {
                return;
            }
            // Neither method nor uname is passed to TurboAgent; uname goes only into the server
            // record.
            TurboAgent.onRegister();
            Log.i(TAG, "快手注册上报成功");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //上传信息给服务器
                    service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "8", "reg", "", uname);
                }
            }).start();

    }

    @Override
    public void payReport(final LiulianPayInfo payParams) {
        if (!isInit) {
            return;
        }
        LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
        Map<String, Object> prames = new HashMap<>();
        prames.put("uid", loginInfo.getUid());
        prames.put("adId", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        if (payParams.getOrderID() != null && !TextUtils.isEmpty(payParams.getOrderID())) {
            prames.put("orderNo", payParams.getOrderID());
        } else {
            prames.put("orderNo", LlhyAdSDK.getInstance().getOrderId());
        }
        Log.e("payReport", "============ payReport()" + BaseService.URL);
        if (BaseService.URL == null || TextUtils.isEmpty(BaseService.URL)) {
            BaseService.URL = "https://www.sdk-host.example";
        }
        OKHttpUtils.getInstance().doPost(prames, BaseService.URL + "/paycenter/pay/v2/report", new ResultCallback<BaseModel<ReportReturn>>() {
            @Override
            public void httpSuccess(BaseModel<ReportReturn> returnBaseModel) {
                Log.i(TAG, returnBaseModel.getData() + "");
                if (returnBaseModel.getCode() == 200 && returnBaseModel.getData() != null && returnBaseModel.getData().isNeedreport()) {
                    try {
                        // Unlike GdtSdkReportUtil, the raw price is passed, not price × 100; for
                        // example, a price of 6 is reported as 6.
                        TurboAgent.onPay(payParams.getPrice());
                        Log.i(TAG, "快手支付上报成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //上报服务器
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The last argument is just the price as text, for example "6".
                            service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "8", "pay", "", payParams.getPrice() + "");
                        }
                    }).start();
                } else {
                    Log.i(TAG, "快手无需上报");
                }
            }

            @Override
            public void httpFail(int errorCode, String errorMsg) {
                Log.i(TAG, errorMsg + "");
            }
        });
    }

    /**
     * @param gameRole 角色上报
     */
    public void onRoleData(LiulianRoleInfo gameRole) {
        if (!isInit) {
            return;
        }
        // Only data types 2 and 4 are reported: 2 sends role creation by name and 4 sends a
        // level-up. Any other type is ignored.
        if (gameRole.getDataType() == 2) {
            TurboAgent.onGameCreateRole(gameRole.getRoleName());
        } else if (gameRole.getDataType() == 4) {
            try {
                // A level that isn't a plain integer, such as "Lv12", throws NumberFormatException
                // and the level-up is dropped silently; "12" reports 12.
                TurboAgent.onGameUpgradeRole(Integer.parseInt(gameRole.getRoleLevel()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * When initialised this only writes a log line; the price is not passed on.
     */
    public void getOrderReport(int price) {
        if (!isInit) {
            return;
        }
        Log.i(TAG, "快手onOrderSubmit上报成功");
    }
}
