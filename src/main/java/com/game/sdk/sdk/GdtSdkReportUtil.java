/*
 * Reports game events (app start, registration, login, orders and payments) to the
 * GDTAction/ActionUtils tracking library, and sends registration and payment records to the game
 * server through SystemService. init reads an id and key from manifest metadata. When either is
 * missing the instance stays uninitialised, and every report method returns at once. A payment is
 * logged only after the /paycenter/pay/v2/report endpoint answers code 200 with needreport set. On
 * Android 6.0 and later, START_APP is logged only once READ_PHONE_STATE is held; otherwise the
 * permission is requested and the result is handled in OnRequestPermissionsResult.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a lazily created singleton; getInstance is not synchronized, so it relies on being
 * called from one thread.
 */
public class GdtSdkReportUtil implements IReport {
    private static final String TAG = GdtSdkReportUtil.class.getSimpleName();
    private static Context mContext;
    private static GdtSdkReportUtil instance;
    /**
     * Filled in by init from manifest metadata; these are static and shared, while isInit belongs
     * to the instance.
     */
    private static String GDT_KEY;
    private static int GDT_ID;
    /**
     * Checked by every report method; it becomes true only after GDTAction.init has been called
     * with a non-zero id and a non-empty key.
     */
    private boolean isInit = false;
    public static GdtSdkReportUtil getInstance() {
        if (instance == null) {
            instance = new GdtSdkReportUtil();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        GDT_KEY = CommonUtil.getStringFromMateData(mContext,"LLHY_GDT_KEY");
        GDT_ID = CommonUtil.getIntFromMateData(mContext,"LLHY_GDT_ID");
        // A zero id or an empty key leaves isInit false, so every later call on this class does
        // nothing.
        if(GDT_ID == 0 || TextUtils.isEmpty(GDT_KEY)){
            isInit = false;
            return;
        }
        // The library takes the id as a string, so the int is concatenated with an empty string.
        GDTAction.init(mContext, GDT_ID+"", GDT_KEY);
        isInit = true;
        Log.i(TAG,GDT_ID + "-"+GDT_KEY);
        isInit = true;
        Log.i(TAG, "GDT上报初始化成功");
    }

    /**
     * 统计启动行为
     * @param activity
     */
    public void startApp(Activity activity){
        // Called from LlhyAdSDK.onResume, so START_APP is logged on every resume once the
        // permission is held, not only at launch.
        if(!isInit)return;
        //在Android 6.0及以上的系统版本，检查应用的运行时权限，若缺失权限，则引导开发者申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(activity);
        } else {
            // 低于Android 6.0权限安全模型的版本，权限自动授予，可随时上报START_APP行为
            logAction("START_APP");
            Log.i(TAG,"GDT上报 START_APP 成功");
        }
    }


    public boolean isInit(){
        return isInit;
    }

    /**
     * Used by the background threads in registReport and payReport to post records to the game
     * server.
     */
    SystemService service = new SystemService();

    /**
     * 注册上报
     * @param uname
     */
    @Override
    public void registReport(String method,String uname){
        if(!isInit)return;
        JSONObject params = new JSONObject();
        try {
            params.put("uname",uname);
            params.put("method",method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAction("REGISTER",params);
        // The event goes to GDTAction on the caller's thread, while the server record is sent on a
        // new thread so the network call stays off the caller's thread; "4" and "reg" are passed
        // to sendAdReport2Server as given.
        new Thread(new Runnable() {
            @Override
            public void run() {
                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "4", "reg", "", uname);
            }
        }).start();
    }

    /**
     * 登录上报
     * @param uname
     */
    public void loginReport(String uname){
        if(!isInit)return;
        // Every login is passed to ActionUtils.onLogin with the flag fixed to true.
        ActionUtils.onLogin(uname,true);
    }

    /**
     * 统计默认订单上报
     * @param orderId
     */
    public void getOrderReport(String orderId){
        if(!isInit)return;
        JSONObject params = new JSONObject();
        try {
            params.put("order",orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the order id is attached, and no server record is sent for this event.
        logAction("COMPLETE_ORDER",params);
    }

    /**
     * 统计支付上报
     * @param payParams
     */
    @Override
    public void payReport(final LiulianPayInfo payParams){
        if(!isInit)return;
        JSONObject params = new JSONObject();
        try {
            params.put("order",payParams.getOrderID());
            params.put("roleid",payParams.getRoleId());
            params.put("rolename",payParams.getRoleName());
            params.put("price",payParams.getPrice());
            // value is the price times 100, the amount in cents also used for onPurchase below;
            // for example, a price of 6 gives 600.
            params.put("value",payParams.getPrice()*100);
            params.put("productname", payParams.getProductName());//商品名
            params.put("productid",payParams.getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Expects a logged-in user: the uid comes from the stored login info, and adId comes from
        // the platform info held by LiulianSdkCenter.
        LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
        Map<String,Object> prames = new HashMap<>();
        prames.put("uid",loginInfo.getUid());
        prames.put("adId",LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        // When the pay info has no order id, the one last stored with LlhyAdSDK.setOrderId is sent
        // instead; for example, an empty getOrderID() sends the stored id.
        if (payParams.getOrderID() != null && !TextUtils.isEmpty(payParams.getOrderID())) {
            prames.put("orderNo",payParams.getOrderID());
        } else {
            prames.put("orderNo", LlhyAdSDK.getInstance().getOrderId());
        }
        Log.e("payReport", "============ payReport()" + BaseService.URL);
        // Writes the default host into the shared BaseService.URL, so every later request in the
        // process uses it too.
        if(BaseService.URL == null || TextUtils.isEmpty(BaseService.URL)){
            BaseService.URL = "https://www.sdk-host.example";
        }
        // The response decides whether the purchase is reported at all; on httpFail the error is
        // only logged and nothing reaches the tracking library.
        OKHttpUtils.getInstance().doPost(prames, BaseService.URL +"/paycenter/pay/v2/report", new ResultCallback<BaseModel<ReportReturn>>() {
            @Override
            public void httpSuccess(BaseModel<ReportReturn> returnBaseModel) {
                Log.i(TAG, returnBaseModel.getData()+"");
                // Three conditions must all hold: code 200, non-null data, and needreport true.
                // Anything else ends in the no-report log line.
                if(returnBaseModel.getCode() == 200 && returnBaseModel.getData() != null && returnBaseModel.getData().isNeedreport()){
                    try {
                        // The count is fixed at 1 and the currency at CNY. An exception from the
                        // library is caught, so the server record below is still sent.
                        ActionUtils.onPurchase(payParams.getProductName(), payParams.getProductDesc(), payParams.getProductId(), 1, "llhy", "CNY", payParams.getPrice() * 100, true);//金额 单位是分
                        Log.i(TAG, "gdt支付上报成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The last argument joins the cent amount and the description as text;
                            // for example, an integer price of 6 and the description "gems" give
                            // "600gems".
                            service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "4", "pay", "", payParams.getPrice() * 100+payParams.getProductDesc());
                        }
                    }).start();
                }else {
                    Log.i(TAG, "gdt无需上报");
                }
            }

            @Override
            public void httpFail(int errorCode, String errorMsg) {
                Log.i(TAG, errorMsg+"");
            }
        });
    }


    /**
     * Both overloads forward to GDTAction.logAction and add a log line; the JSON overload also
     * attaches event parameters.
     */
    private void logAction(String action){
        GDTAction.logAction(action);
        Log.i(TAG,"GDT上报---" + action);
    }

    private void logAction(String action,JSONObject parames){
        GDTAction.logAction(action,parames);
        Log.i(TAG,"GDT上报---" + action +";" +"params:"+parames);
    }


    /**
     * 检查并申请权限
     * @param context
     */
    private void checkAndRequestPermission(Activity context) {
        // Android 6.0以上的权限适配很简单，首先判断是否缺少READ_PHONE_STATE权限
        List<String> lackedPermissions = new ArrayList<String>();
        // Only READ_PHONE_STATE is checked, so the list holds at most this one permission.
        if (!(ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE")
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermissions.add("android.permission.READ_PHONE_STATE");
        }
        // 如果需要的权限都已经有了，那么直接调用SDK
        if (lackedPermissions.size() == 0) {
            // With the permission held, START_APP is logged at once; otherwise this call logs
            // nothing and only asks for the permission.
            logAction("START_APP");
            Log.i(TAG,"GDT上报---START_APP");
        } else {
            // 如果上述权限有缺失，就request相应的权限。
            String[] requestPermissions = new String[lackedPermissions.size()];
            lackedPermissions.toArray(requestPermissions);
            // The request code is LlhyAdSDK.PERMISSIONCODE; the result is expected back through
            // LlhyAdSDK.onRequestPermissionsResult, which forwards it to
            // OnRequestPermissionsResult.
            ActivityCompat.requestPermissions(context, requestPermissions, LlhyAdSDK.PERMISSIONCODE);
        }
    }

    /**
     * 判断是否全部的权限被允许
     * @param grantResults
     * @return
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty results array counts as all granted, so no toast or settings screen follows it.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请结果的处理办法
     * @param context
     * @param grantResults
     */
    public void OnRequestPermissionsResult(Activity context,int[] grantResults) {
        if(!isInit)return;
        // After any denial, the user is sent to the system settings page to grant the permission
        // by hand. When everything is granted nothing happens here, and START_APP waits for the
        // next startApp call.
        if (!hasAllPermissionsGranted(grantResults)) {
            // 如果使用了“退出并不再询问”，意味着还没有获得所有权限。
            // 建议开发者: 1. 退出应用；2. 打开应用详情页（下面代码）对权限进行授权；3. 再次打开运行本应用.
            // 本应用没有获得所有权限
            Toast.makeText(context, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI selects this app's own details page in system settings.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }
}
