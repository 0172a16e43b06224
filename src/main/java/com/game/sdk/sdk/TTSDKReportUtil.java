/*
 * Forwards game analytics events (register, login, purchase, role creation and level-up, user id)
 * to the AppLog library, and also sends register and purchase events to the game's own server
 * through SystemService. Callers use one shared instance from getInstance. init must run first:
 * every reporting method except customEventReport and setOaid returns at once while isInit is
 * false. Purchases are checked with the server first, and reach AppLog only when the report
 * endpoint answers code 200 with data whose isNeedreport is true.
 */
package com.game.sdk.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTSDKReportUtil {
    private static final String TAG = TTSDKReportUtil.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused afterwards, so the isInit value set through
     * init is the one later report calls see.
     */
    private static TTSDKReportUtil instance;
    private static Context mContext;
    private static String TT_NAME;
    private static int TT_ID;
    SystemService service= new SystemService();
    public static TTSDKReportUtil getInstance() {
        if (instance == null) {
            instance = new TTSDKReportUtil();
        }
        return instance;
    }
    private static IOaidObserver.Oaid mOaid;//获取当前最新的oaid

    /**
     * Set only by init, and false unless both metadata values were usable, which makes the report
     * methods no-ops.
     */
    private boolean isInit = false;

    public void init(Context mContext) {
        TTSDKReportUtil.mContext = mContext;
        Logs.log("mContext-->>" + mContext);
        TT_NAME = CommonUtil.getStringFromMateData(mContext, "LLHY_TT_NAME");
        TT_ID = CommonUtil.getIntFromMateData(mContext, "LLHY_TT_ID");
        // For example, TT_ID 1234 with a non-empty TT_NAME initialises AppLog, while TT_ID 0 with
        // any name leaves reporting disabled.
        if (!(TT_ID == 0) && !TextUtils.isEmpty(TT_NAME)) {
            InitConfig config = new InitConfig("" + TT_ID, "" + TT_NAME);
            config.setUriConfig(0);//数据上报的域名选择
            // Logging and game mode are configured before AppLog.init so they take effect from
            // initialisation.
            AppLog.setEnableLog(false);//关闭日志
            config.setEnablePlay(true);//开启游戏模式
            AppLog.init(mContext, config);

            Log.i(TAG, TT_ID + "-" + TT_NAME);
            isInit = true;
            Log.i(TAG, "头条上报初始化成功");

        } else {
            isInit = false;
        }
    }

    /**
     * 注册上报
     */
    public void registReport(String registerType, final String uname) {
        if (!isInit)
            return;
        GameReportHelper.onEventRegister(registerType, true);//注册接口，第一个参数为注册渠道；第二个参数为是否成功
        Log.i(TAG, "注册上报成功");
        // The server copy runs on a new thread so the network call does not block the caller; it
        // passes channel code "3", event "reg" and the user name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),
                        "3", "reg",
                        "", uname);
            }
        }).start();

    }

    public void payReport(final LiulianPayInfo payParams) {
        if (!isInit)
            return;
        // Login info and platform info are used without null checks, so this expects login and
        // platform setup to have completed.
        LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
        Map map = new HashMap();
        map.put("uid", loginInfo.getUid());
        map.put("adId", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        // The pay info's own order id is preferred; when it is null or empty, the order id held by
        // LlhyAdSDK is sent instead.
        if (payParams.getOrderID() != null && !TextUtils.isEmpty(payParams.getOrderID())) {
            map.put("orderNo", payParams.getOrderID());
        }else {
            map.put("orderNo", LlhyAdSDK.getInstance().getOrderId());
        }
        Log.e("payReport", "============ payReport()"+ BaseService.URL);
        // When no base URL has been set, a fixed default host is written back into
        // BaseService.URL, so later requests use it too.
        if(BaseService.URL==null||TextUtils.isEmpty(BaseService.URL)){
            BaseService.URL="https://www.sdk-host.example";
        }
        OKHttpUtils.getInstance().doPost(map, BaseService.URL + "/paycenter/pay/v2/report",
                new ResultCallback<BaseModel<ReportReturn>>() {
                    @Override
                    public void httpSuccess(BaseModel<ReportReturn> model) {
                        Log.i(TAG, "" + model.getData());
                        // All three conditions must hold; a 200 reply with no data, or with
                        // isNeedreport false, only logs.
                        if (model.getCode() == 200 && model.getData() != null && model.getData().isNeedreport()) {
                            try {
                                // The product name is passed as both type and name, and the price
                                // as the amount; exceptions are caught so the server copy below
                                // still runs.
                                GameReportHelper.onEventPurchase(
                                        "" + payParams.getProductName(), "" + payParams.getProductName(), "" + payParams.getProductId(),
                                        payParams.getBuyNum(), "llhy", "￥", true, payParams.getPrice());
                                Log.i(TAG, "支付上报成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The last argument joins the price and the product name with
                                    // no separator between them.
                                    service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),
                                            "3", "pay",
                                            "", payParams.getPrice() + payParams.getProductName());
                                }
                            }).start();
                        } else {
                            Log.i(TAG, "无需上报");
                        }
                    }

                    @Override
                    public void httpFail(int errorCode, String message) {
                        // On failure the purchase is reported neither to AppLog nor to the server.
                        Log.i(TAG, "" + message);
                    }
                });

    }

    /**
     * 登陆上报
     */
    public void loginReport(String loginType) {
        if (!isInit)
            return;
        Log.i(TAG, "头条登录上报");
        GameReportHelper.onEventLogin("" + loginType, true);//登录接口，第一个参数为注册渠道；第二个参数为是否成功
    }

    /**
     * 角色信息上报
     */
    public void roleReport(String roleName, int roleType, int level) {
        if (!isInit)
            return;
        // Type 1 reports a new role by name, type 2 reports a level-up with the level, and any
        // other value sends nothing.
        if (roleType == 1) {//角色创建
            GameReportHelper.onEventCreateGameRole(roleName);
        } else if (roleType == 2) {//角色升级
            GameReportHelper.onEventUpdateLevel(level);
        }
    }

    /**
     * 自定义event上报
     */
    public static void customEventReport() {
        // Unlike the instance methods, this static method does not check isInit before sending.
        JSONObject jo = new JSONObject();
        try {
            jo.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.onEventV3("custom_event", jo);
    }

    /**
     * 设置用户唯一id
     */
    public void setUserUniqueID(String userUniqueId) {
        if (!isInit)
            return;
        Log.i("tfz", "------设置用户唯一id-----------" + userUniqueId);
        AppLog.setUserUniqueID(userUniqueId);//传入用户唯一id
    }

    /**
     * 调用此方法设置 IOaidObserver 接口
     */

    public void setOaid() {
        // Each Oaid delivered to the observer replaces the one stored in the static mOaid; isInit
        // is not checked here.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid ids) {
                mOaid = ids;
            }
        });
    }
}
