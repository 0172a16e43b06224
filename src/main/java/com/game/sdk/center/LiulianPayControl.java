/*
 * Singleton that makes the payment flow's server calls and keeps one reusable pay dialog. Each
 * request method builds a parameter map, posts it through OKHttpUtils and hands the caller's
 * HttpCallBack either the parsed result or the failure message. Order creation reads the current
 * user from LiulianSdkCenter along with the platform's agent, site and app IDs, and signs the
 * request with an MD5 of selected fields plus a timestamp. The prepay and query calls take only an
 * order ID string and post to BaseService.URL, while order creation posts to BaseService.BaseUrl.
 */
package com.game.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.dialog.LiulianPayDialog;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.FinalPayInfo;
import com.game.sdk.net.model.OrderInfo;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.common.MD5;

import java.util.HashMap;
import java.util.Map;

public class LiulianPayControl {

    private final static String TAG = LiulianPayControl.class.getSimpleName();

    private static LiulianPayControl instance;

    private LiulianPayDialog mPayDialog;

    /**
     * The instance is created on the first call and the same object is returned after that.
     */
    public static LiulianPayControl getInstance() {
        if (instance == null) {
            instance = new LiulianPayControl();
        }
        return instance;
    }

    /**
     * The same dialog object is reused across calls; only its pay info is replaced, so a caller
     * gets the instance it received earlier, now carrying the newest order data.
     */
    public LiulianPayDialog createPayDialog(Context mContext, LiulianPayInfo mPayInfo) {
        if (mPayDialog == null) {
            mPayDialog = new LiulianPayDialog();
        }
        mPayDialog.setPayInfo(mPayInfo);
        return mPayDialog;
    }

    /**
     * 创建聚合支付下单
     *
     * @param mContext
     * @param mPayInfo
     */
    public void requestOrderByService(Activity mContext, LiulianPayInfo mPayInfo, HttpCallBack<OrderInfo> callBack) {

        Map<String, Object> params = new HashMap<>();

        LLUserInfo mLiulianUserInfo = LiulianSdkCenter.getInstance().getUserInfo(mContext);

        params.put("uid", mLiulianUserInfo.getUserID());//uid
        params.put("uname", mLiulianUserInfo.getUserName());//uname
        params.put("sessionid", mLiulianUserInfo.getUserToken());//sessionid
        // Appending "" turns each value into a String, and a null value becomes the text "null"
        // rather than being left out.
        params.put("money", mPayInfo.getPrice() + "");//money
        params.put("extension", mPayInfo.getExtension() + "");//extension
        params.put("rolename", mPayInfo.getRoleName() + "");//rolename
        params.put("roleid", mPayInfo.getRoleId() + "");//roleid
        params.put("rolelevel", mPayInfo.getRoleLevel() + "");//rolelevel
        params.put("serverid", mPayInfo.getServerId() + "");//serverid
        params.put("servername", mPayInfo.getServerName() + "");//servername
        params.put("productid", mPayInfo.getProductId() + "");//productid
        params.put("productname", mPayInfo.getProductName() + "");//productname

        // The timestamp is read once because the same value has to go into both the signed text
        // and the "time" parameter.
        long timeInMillis = System.currentTimeMillis();

        int agentId = LiulianSdkCenter.getInstance().getmPlatFormInfo().getAgentId();
        int site_Id = LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id();
        int appId = LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId();

        // The fields are joined in the order price, user ID, agent ID, app ID, site ID, server ID,
        // time; appId comes before site_Id here, and any change to this order changes the hash.
        // For example, with price "6", user "1001", agent 2, app 3, site 4, server "5" and time
        // 123 as text, the hashed string is "6100123451 23" without the space.
        String signStr = mPayInfo.getPrice() + mLiulianUserInfo.
                getUserID() + agentId + appId + site_Id + mPayInfo.getServerId() + timeInMillis;

        String md5 = MD5.getMD5String(signStr);

        params.put("sign", md5);//sign
        params.put("time", timeInMillis + "");//time
        params.put("md5Value", "");//md5Value
        params.put("payType", "");//payType

        String requestUrl = BaseService.BaseUrl + "/member/addOrder";

        OKHttpUtils.getInstance().doPost(params, requestUrl, new ResultCallback<BaseModel<OrderInfo>>() {
            @Override
            public void httpSuccess(BaseModel<OrderInfo> result) {
                Log.i("llhy", "requestOrderByService-result:" + result);
                // Only the data part of the response envelope reaches the caller.
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int errorCode, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 从服务器获取支付路径
     *
     * @param orderId
     */
    public void requestPayUrlFormServer(String payType, String orderId, final HttpCallBack<FinalPayInfo> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", payType);

        // Posts to BaseService.URL, not BaseService.BaseUrl as order creation does.
        String requestUrl = BaseService.URL + "/paycenter/pay/prepay";

        OKHttpUtils.getInstance().doPost(params, requestUrl, new ResultCallback<BaseModel<FinalPayInfo>>() {
            @Override
            public void httpSuccess(BaseModel<FinalPayInfo> result) {
                Log.i("llhy", "requestPayUrlFormServer-result:" + result);
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int errorCode, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 验证支付完成
     *
     * @param orderId
     */
    public void checkOrderPayResult(String orderId, final HttpCallBack<String> callBack) {

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        // Writing the fallback into the static BaseService.URL means later calls to
        // requestPayUrlFormServer use it as well.
        if (BaseService.URL == null || TextUtils.isEmpty(BaseService.URL)) {
            BaseService.URL = "https://www.gamepay.example";
        }
        String requestUrl = BaseService.URL + "/paycenter/pay/payQuery";

        OKHttpUtils.getInstance().doPost(params, requestUrl, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "checkOrderPayResult-result:" + result);
                // The caller receives the response message text, not a data object.
                callBack.success(result.getMsg());
            }

            @Override
            public void httpFail(int errorCode, String message) {
                callBack.fail(message);
            }
        });
    }
}
