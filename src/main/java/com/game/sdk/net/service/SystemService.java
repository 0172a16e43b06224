/*
 * Sends system-level requests: a one-time device activation report, role submission, an update
 * check, customer-service and agreement lookups, and ad and click reports. Each method builds a
 * parameter map and sends it to BaseUrl plus a BaseService path. activateReport and
 * submitRoleInfoToServer send from a new thread and only log or discard the outcome. The three
 * lookups pass a ResultCallback success on as success(data) and a failure as fail(message).
 * sendAdReport2Server and submitClick call doPost on the calling thread and only log its boolean.
 */
package com.game.sdk.net.service;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.DeviceParameter;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.AdReportRecord;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.CustomerReturn;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.common.MD5;
import com.game.sdk.util.common.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统类接口
 */
public class SystemService extends BaseService {
    /***
     * 激活上报
     */
    public void activateReport(Activity act) {
        // The stored isActivate flag is used only for logging; whether to report rests solely on
        // the marker directory below.
        boolean isActivate = (boolean) SPUtils.get(act, "liuliansdk.xml", "isActivate", false);
        Log.d("llhy", "activateReport-" + isActivate);
        // 以包名摘要命名的目录作为已激活标记
        File f = new File(Environment.getExternalStorageDirectory(), "llhy" + MD5.getMD5String("" + act.getPackageName()));
        Log.d("llhy", "activateReport-" + f.getName() + ";" + f.exists());

        // Reports only when the marker is absent and the network is available; with no network
        // nothing is sent, and a later call tries again because the marker is still missing.
        if (!f.exists() && CommonUtil.isNetWorkAvailable(act)) {

            Log.i("llhy", "-----------activateReport----------------");

            // The request runs on a new thread, so activateReport returns without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Device parameters are read inside the thread from the LiulianSdkCenter
                    // singleton, so they must be in place before activateReport is called; a null
                    // object here throws on this thread, not in the caller.
                    DeviceParameter mDeviceParam = LiulianSdkCenter.getInstance().getmDeviceParam();

                    Map<String, Object> requestParams = new HashMap<>();
                    requestParams.put("androidVersion", mDeviceParam.getSystemsdkversion());
                    requestParams.put("imei", mDeviceParam.getImei());
                    requestParams.put("ipAdress", mDeviceParam.getIp());
                    requestParams.put("networkType", mDeviceParam.getNetwork());
                    requestParams.put("uuid", mDeviceParam.getUuid());
                    requestParams.put("uid", "");
                    requestParams.put("token", "");

                    boolean result = OKHttpUtils.getInstance().doSyncPost(BaseUrl + ACTIVATE_GAME_URL, requestParams);
                    // The marker directory is created only after a successful post, so a failed
                    // report is sent again on a later call; the same happens if mkdirs does not
                    // create it.
                    if (result) {
                        f.mkdirs();
                    }
                    Log.i("llhy", "activateReport->" + result);
                }
            }).start();
        } else {
            Log.i("llhy", "activateReport->" + isActivate);
        }
    }

    /**
     * 提交角色信息到Server
     */
    public void submitRoleInfoToServer(LiulianRoleInfo liulianRoleInfo, String uid) {

        // liulianRoleInfo must be non-null: the map is filled on the caller's thread before the
        // sending thread starts, so a null role throws here rather than in the background.
        Map<String, Object> params = new HashMap<>();
        // Values in this first block are prefixed with "" so they go out as Strings, with a null
        // becoming the text "null"; the gender, guild, power, profession and vip values below are
        // put as returned, without that conversion.
        params.put("uid", "" + uid);
        params.put("dataType", "" + liulianRoleInfo.getDataType());
        params.put("serverid", "" + liulianRoleInfo.getServerID());
        params.put("serverName", "" + liulianRoleInfo.getServerName());
        params.put("roleId", "" + liulianRoleInfo.getRoleID());
        params.put("roleName", "" + liulianRoleInfo.getRoleName());

        params.put("roleLevel", "" + liulianRoleInfo.getRoleLevel());
        params.put("roleCreateTime", "" + liulianRoleInfo.getRoleCreateTime());
        params.put("moneyNum", "" + liulianRoleInfo.getMoneyNum());

        params.put("gender", liulianRoleInfo.getGender());
        params.put("guildId", liulianRoleInfo.getGuildId());
        params.put("guildLeader", liulianRoleInfo.getGuildLeader());
        params.put("guildLevel", liulianRoleInfo.getGuildLevel());
        params.put("guildName", liulianRoleInfo.getGuildName());
        params.put("guildroleid", liulianRoleInfo.getGuildroleid());
        params.put("guildrolename", liulianRoleInfo.getGuildrolename());
        params.put("power", liulianRoleInfo.getPower());
        params.put("profession", liulianRoleInfo.getProfession());
        params.put("professionid", liulianRoleInfo.getProfessionid());
        params.put("professionroleid", liulianRoleInfo.getProfessionroleid());
        params.put("professionrolename", liulianRoleInfo.getProfessionrolename());
        params.put("vip", liulianRoleInfo.getVip());

        // The post runs on a new thread and its result is discarded, so a failed submission is
        // neither retried nor reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 开始请求
                OKHttpUtils.getInstance().doSyncPost(BaseUrl + SUBMIT_ROLE_URL, params);
            }
        }).start();

    }

    /******
     * 检测app更新
     */
    public void checkUpdate(String curVersion, final HttpCallBack<UpdateInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // 不加签名
        params.put("cur_version", curVersion);
        // On success only baseData.getData() reaches the caller; on failure only the message is
        // passed on and errorCode is dropped.
        OKHttpUtils.getInstance().doPost(params, BaseUrl + UPDATE_URL, new ResultCallback<BaseModel<UpdateInfo>>() {
            @Override
            public void httpSuccess(BaseModel<UpdateInfo> baseData) {
                Log.i("llhy", "checkUpdate-->result:" + baseData);
                callback.success(baseData.getData());
            }

            @Override
            public void httpFail(int errorCode, String errorMsg) {
                callback.fail(errorMsg);
            }
        });
    }

    /***
     * 获取客服信息电话等
     *
     * @param callback
     */
    public void getCustomerFormServer(final HttpCallBack<CustomerReturn> callback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // 不加签名

        OKHttpUtils.getInstance().doPost(hashMap, BaseUrl + CUSTOMER_URL, new ResultCallback<BaseModel<List<CustomerReturn.Customer>>>() {
            @Override
            public void httpSuccess(BaseModel<List<CustomerReturn.Customer>> baseData) {
                Log.i("llhy", "getCustomerFormServer-->result:" + baseData);
                // The server returns a plain list of Customer entries, which is copied into the
                // list held by a new CustomerReturn, so callers get that wrapper type.
                CustomerReturn customerReturn = new CustomerReturn();
                customerReturn.getData().addAll(baseData.getData());
                callback.success(customerReturn);
            }

            @Override
            public void httpFail(int errorCode, String errorMsg) {
                callback.fail(errorMsg);
            }
        });
    }

    public void getAgreementFormServer(final HttpCallBack<LiulianAgreementActivity.AgreeMentContent> callback) {
        Map<String, String> hashMap = new HashMap<>();
        // Uses a GET with no parameters, unlike the POST calls around it.
        OKHttpUtils.getInstance().doAsyncGet(BaseUrl + USER_AGREEMENTURL, new ResultCallback<BaseModel<LiulianAgreementActivity.AgreeMentContent>>() {
            @Override
            public void httpSuccess(BaseModel<LiulianAgreementActivity.AgreeMentContent> baseData) {
                Log.i("llhy", "getAgreementFormServer-->result:" + baseData);
                callback.success(baseData.getData());
            }

            @Override
            public void httpFail(int errorCode, String errorMsg) {
                callback.fail(errorMsg);
            }
        });

    }


    /***
     * 上传点击/激活/注册/支付数据到服务器
     *
     * @param actType      行为类型
     */
    public void sendAdReport2Server(AdReportRecord adReportRecord, String inputTypeId, String actType, String reportResult, String reportData) {

        Map params = new HashMap<>();
        params.put("adId", adReportRecord.getAdId());
        params.put("agentId", adReportRecord.getAgentId());
        params.put("imei", adReportRecord.getImei());
        params.put("uuid", adReportRecord.getUuid());
        params.put("oaid", adReportRecord.getOaid());
        // inputTypeId comes from the argument, not from adReportRecord.getInputTypeId.
        params.put("inputTypeId", inputTypeId);

        // When logged in, uid comes from the login info, otherwise from the record; if the chosen
        // uid is null the key is left out, and the record's uid is never used while logged in,
        // even when the login uid is null.
        if (LiulianSdkCenter.getInstance().isLogin()) {
            if (LiulianSdkCenter.getInstance().getLoginInfo().getUid() != null) {
                params.put("uid", LiulianSdkCenter.getInstance().getLoginInfo().getUid());
            }
        } else {
            if (adReportRecord.getUid() != null) {
                params.put("uid", adReportRecord.getUid());
            }
        }
        params.put("reportResult", reportResult);
        params.put("reportData", reportData);

        // Exactly one of act, reg and pay becomes "1" and the other two become "". For example,
        // actType "reg" sends reg=1, act="" and pay="". Any other actType sends none of the three
        // keys, and a null actType throws NullPointerException here.
        if (actType.equals("act")) {
            params.put("act", "1");
            params.put("reg", "");
            params.put("pay", "");
        }
        if (actType.equals("reg")) {
            params.put("reg", "1");
            params.put("act", "");
            params.put("pay", "");
        }
        if (actType.equals("pay")) {
            params.put("pay", "1");
            params.put("act", "");
            params.put("reg", "");
        }
        boolean result = OKHttpUtils.getInstance().doPost(BaseUrl + BaseService.SEND_REPORT_RECORD, params);
        Log.i("llhy", "sendAdReport2Server result-->" + actType + " " + result);
    }

    /*****
     * 上报点击数据
     */
    public void submitClick(String type, int aid) {
        // Sends only type and id to the same ad report path as sendAdReport2Server, with no device
        // or user fields.
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("id", aid);
        boolean result = OKHttpUtils.getInstance().doPost(BaseUrl + BaseService.SEND_REPORT_RECORD, params);
        Log.i("llhy", "submitClick result-->" + result);

    }


}
