/*
 * Runs the login side of the game SDK: it shares the login, register and forgot-password dialogs,
 * stores the last-login credentials and a history of accounts on the device, and wraps the server
 * endpoints for accounts and rewards. getLastLoginAccount reads the keys that setLastLoginAccount
 * writes to liuliansdk.xml. When those are empty it falls back to the history file that
 * addNewAccount fills and removeHistoryAccount trims. The dialog references are static, so every
 * instance of the class hands out the same dialogs until clearAllDialog drops them. Each network
 * method builds a parameter map, posts it or sends a GET through OKHttpUtils, unwraps the
 * BaseModel reply and forwards either its data or the error message to the caller's callback.
 */
package com.game.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.dialog.ForGetPwdDialog;
import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.dialog.LiulianRegistDialog;
import com.game.sdk.dialog.UserAccountDialog;
import com.game.sdk.entity.LiulianHistoryAccount;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BalanceInfo;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.CodeAndRuleInfo;
import com.game.sdk.net.model.FloatRedDotInfo;
import com.game.sdk.net.model.LiulianGiftInfo;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.MyRewardDetial;
import com.game.sdk.net.model.PackeyListInfo;
import com.game.sdk.net.model.PriceListInfo;
import com.game.sdk.net.model.PrizeListInfo;
import com.game.sdk.net.model.ProductListInfo;
import com.game.sdk.net.model.RandomAccount;
import com.game.sdk.net.model.RegisterModel;
import com.game.sdk.net.model.RoleAndBalanceInfo;
import com.game.sdk.net.model.SdkNews;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.Constants;
import com.game.sdk.util.common.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single object that holds the dialog cache, the local account storage and the server calls;
 * most callers reach it through getInstance.
 */
public class LiulianLoginControl {
    // 流连核心Dialog控制
    private static LiulianLoginControl instance;
    // 流连相关的文件名
    public static final String LLHY_SP_FILE = "liuliansdk.xml";
    /**
     * Log tag for the history-file methods; the network callbacks log under the fixed tag "llhy"
     * instead.
     */
    private static final String TAG = LiulianLoginControl.class.getSimpleName();
    public static final String LAST_LOGIN_ACCOUNT = "llhy_account"; //上次登录用户名
    public static final String LAST_LOGIN_PWD = "llhy_password";  //上次登录密码
    public static final String LAST_LOGIN_TOKEN = "llhy_token";  //上次登录的token
    public static final String LAST_LOGIN_UID = "llhy_uid";  //上次登录的uid
    /**
     * Read by isAutoLogin, which returns false when this key has never been written.
     */
    public static final String LLHY_AUTO_LOGIN = "llhy_auto_login";  //是否自动登录
    /**
     * A separate preferences file in which each key is an account name and each value is the
     * password saved for it.
     */
    public static final String HISTORY_ACCOUNT_FILE = "llhy_history_account.xml"; //历史账号保存

    /**
     * These three dialog references are static rather than per instance, so they outlive any one
     * LiulianLoginControl object and are shared by all of them.
     */
    private static LiulianLoginDialog mLoginDialog = null;
    private static ForGetPwdDialog mForgetPasswordDialog = null;
    private static LiulianRegistDialog mRegistDialog = null;

    /**
     * Creates the shared instance lazily on the first call. The public constructor still allows
     * other instances, but they see the same static dialogs.
     */
    public static LiulianLoginControl getInstance(){
        if(instance==null){
            instance = new LiulianLoginControl();
        }
        return instance;
    }
    public LiulianLoginControl(){

    }
    /**
     * Returns the cached login dialog, building a new one only on the first call or after
     * clearAllDialog has cleared the reference.
     */
    public  LiulianLoginDialog createLoginDialog(Context mContext){
        if(mLoginDialog==null){
            mLoginDialog = new LiulianLoginDialog();
        }
        return mLoginDialog;
    }
    /**
     * Same caching rule as createLoginDialog, applied to the forgot-password dialog.
     */
    public ForGetPwdDialog createForgetPwdDialog(Context mContext){
        if(mForgetPasswordDialog==null){
            mForgetPasswordDialog = new ForGetPwdDialog();
        }
        return mForgetPasswordDialog;
    }


    /**
     * Same caching rule, applied to the register dialog.
     */
    public LiulianRegistDialog createRegistDialog(Context mContext){
        if(mRegistDialog ==null){
            mRegistDialog = new LiulianRegistDialog();
        }
        return mRegistDialog;
    }


    // 清除所有的dialog
    public void clearAllDialog(){
        // Each dialog is dismissed before its reference is nulled, so anything on screen closes
        // and the next create call builds a fresh dialog instead of reusing the dismissed one.
        if(mLoginDialog!=null){
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }
        if(mRegistDialog !=null){
            mRegistDialog.dismiss();
            mRegistDialog = null;
        }
        if(mForgetPasswordDialog!=null){
            mForgetPasswordDialog.dismiss();
            mForgetPasswordDialog = null;
        }
    }

    /**
     * 系统登录操作相关的方法
     */
    // 设置自动登录
    public void setAutoLogin(Context mContext,boolean isAuto){
        // Stored as a boolean under LLHY_AUTO_LOGIN in liuliansdk.xml, the same file that holds
        // the last-login keys.
        SPUtils.put(mContext,LLHY_SP_FILE,LLHY_AUTO_LOGIN,isAuto);
    }
    // 获取是否自动登录
    public boolean isAutoLogin(Context mContext){
        // The cast works because setAutoLogin is the writer shown here for this key and stores a
        // boolean; when nothing has been written, the default false is returned.
        return (boolean) SPUtils.get(mContext,LLHY_SP_FILE,LLHY_AUTO_LOGIN,false);
    }

    // 获取上次登录的用户账号
    public LiulianHistoryAccount getLastLoginAccount(Activity mActivity){
        String last_uname = "";  //上次登录的用户
        String last_pwd = "";   //上次登录的密码
        String last_uid = "";   //上次登录的Uid
        String last_token = "";  //上次登录的token

        // Starts as an empty account object, so the method returns a non-null account even when
        // nothing has been saved.
        LiulianHistoryAccount mAccount = new LiulianHistoryAccount();
        last_uname = (String) SPUtils.get(mActivity,LLHY_SP_FILE,LAST_LOGIN_ACCOUNT,"");
        last_pwd = (String) SPUtils.get(mActivity,LLHY_SP_FILE,LAST_LOGIN_PWD,"");
        last_uid = (String) SPUtils.get(mActivity,LLHY_SP_FILE,LAST_LOGIN_UID,"");
        last_token = (String) SPUtils.get(mActivity,LLHY_SP_FILE,LAST_LOGIN_TOKEN,"");
        // The history list is loaded up front, although it is only used in the fallback branch.
        List<LiulianHistoryAccount> accounts = getAllHistoryAccount(mActivity);
        // The last-login values win if a username and password pair is saved, or if a token and
        // uid pair is saved. For example, a saved token "t" and uid "9" with an empty username
        // still take this branch, and the result has an empty uname alongside the token.
        if((!TextUtils.isEmpty(last_uname)&&!TextUtils.isEmpty(last_pwd)) ||
                (!TextUtils.isEmpty(last_token) && !TextUtils.isEmpty(last_uid))){
            //已经登录过，使用上次登录的信息进行登录
            mAccount.setUname(last_uname);
            // All four fields are copied in this branch, so the caller can log in with either the
            // password pair or the token pair, whichever is filled.
            mAccount.setPwd(last_pwd);
            // 如果已经登录过了，直接使用token
            mAccount.setToken(last_token);
            mAccount.setUid(last_uid);
        }else {
            // Fallback: take the last element of the history list. Its order follows the iteration
            // order of the map that getAll returns, not the order in which the accounts were
            // saved. If the history is empty, the blank object from above is returned.
            if(accounts!=null && accounts.size()>0){
                mAccount = accounts.get(accounts.size()-1);
                Log.i(TAG,"u:"+mAccount.getUname()+", ");
            }
        }
        return mAccount;
    }
    /*
     * 设置上次登录用户的信息
     * @param mContext  上下文
     * @param username  用户名
     * @param password  密码
     * @param userId    用户id
     * @param token     token
     */
    public void setLastLoginAccount(Context mContext, String username, String password,String userId,String token){
        // Each field is written only when it is non-null, so a caller can update the token alone
        // and leave the stored password in place. An empty string is not null, so it is written
        // and overwrites the old value.
        if(password!=null){
            SPUtils.put(mContext,LLHY_SP_FILE,LAST_LOGIN_PWD,password);
        }
        if(username!=null){
            SPUtils.put(mContext,LLHY_SP_FILE,LAST_LOGIN_ACCOUNT,username);
        }
        if(token!=null){
            SPUtils.put(mContext,LLHY_SP_FILE,LAST_LOGIN_TOKEN,token);
        }
        if(userId!=null){
            SPUtils.put(mContext,LLHY_SP_FILE,LAST_LOGIN_UID,userId);
        }
    }


    /** 操作本地保存的历史账号，相关的工具方法
     * 添加一个新账号
     *
     * @param mContext
     * @param account
     */
    public void addNewAccount(Context mContext, String account, String password) {
        // A null or empty password means nothing is stored at all, not even the account name, so
        // the history keeps only accounts that have a password.
        if (password == null) {
            return;
        }
        if (password.isEmpty()) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE for the history file.
        SharedPreferences sp = mContext.getSharedPreferences(HISTORY_ACCOUNT_FILE, 0);
        String value = sp.getString(account, "");
        SharedPreferences.Editor editor = sp.edit();
        // Trimming happens only for an account name that is not stored yet. An account that
        // already exists just has its password overwritten, and the count does not grow.
        if(TextUtils.isEmpty(value)){
            // 如果这个账号不存在，且保存的历史账号数不少于5个的话，就删除非当前登录的账号
            Map<String, ?> accounts = sp.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = accounts.entrySet().iterator();
            // Entries are removed until fewer than HISTORY_ACCOUNT_NUM remain. With a limit of 5
            // and five stored accounts, one of which is the current login, the first non-current
            // entry met is removed and the size drops to 4. The loop then stops, and adding the
            // new account brings the total back to 5.
            while(iterator.hasNext()&&accounts.size()>=Constants.HISTORY_ACCOUNT_NUM){
                Map.Entry<String, ?> next = iterator.next();
                // The current account is read from liuliansdk.xml on every pass. Its history entry
                // is never removed, so it survives trimming even when it would come first in
                // iteration order.
                String current_account = (String) SPUtils.get(mContext,LLHY_SP_FILE,LAST_LOGIN_ACCOUNT,"");
                // next.getKey() is a non-null string here, because it comes from the preferences
                // map.
                if(!next.getKey().equals(current_account)){
                    // 删除集合中的这个元素
                    iterator.remove();
                    // 这个账号不是当前的登录账号，就删除数据
                    editor.remove(next.getKey());
                }
            }
        }
        // 保存当前的账户信息
        editor.putString(account, password);
        // commit writes the removals and the new account in one synchronous step before the method
        // returns.
        editor.commit();
    }
    /**
     * 从文件里面获取所有之前的登录的账号
     */
    public List<LiulianHistoryAccount> getAllHistoryAccount(Activity mActivity){
        // The list is created before the try, so the caller gets an empty list rather than null on
        // any failure, or the entries read before the failure.
        List<LiulianHistoryAccount> accounts = new ArrayList<LiulianHistoryAccount>();
        try{
            SharedPreferences sp = mActivity.getSharedPreferences(HISTORY_ACCOUNT_FILE, 0);
            Map<String,?> map = sp.getAll();
            Iterator<? extends Map.Entry<String,?>> iterator = map.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,?> entry = iterator.next();
                LiulianHistoryAccount mAccount = new LiulianHistoryAccount();
                mAccount.setUname(entry.getKey());
                // Values are expected to be strings, which is how addNewAccount stores them. A
                // value of another type would throw ClassCastException here; the catch below logs
                // it, and the list collected so far is returned.
                mAccount.setPwd((String)entry.getValue());
                accounts.add(mAccount);
            }
        }catch (Exception e){
            Log.e(TAG,"get history account error");
            e.printStackTrace();
        }
        return accounts;
    }
    /**
     * 删除 本地存储的历史 账号
     *
     * @param mContext
     * @param account
     * @return
     */
    public boolean removeHistoryAccount(Context mContext, String account) {
        // Returns true once the removal has been committed and false only when an exception is
        // thrown; removing an account name that is not stored also returns true.
        try {
            SharedPreferences sp = mContext.getSharedPreferences(HISTORY_ACCOUNT_FILE, 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(account);
            editor.commit();

            return true;
        } catch (Exception e) {
            return false;
        }
    }






    /**
     * 服务器 接口请求相关的方法
     */
    /**
     * 使用账号密码登录
     * @param uname  用户名
     * @param pwd    密码
     * @param callback 回调
     */
    public void loginByAccount(String uname,String pwd,final HttpCallBack<LoginReturn> callback){
        // Sent as a form POST with the keys uname and pwd; the server reply is parsed as a
        // BaseModel that wraps a LoginReturn.
        Map<String,Object> param = new HashMap<>();
        param.put("uname",uname);
        param.put("pwd",pwd);
        Log.i("llhy","param uname:"+uname);
        // On success only the data part of the BaseModel reaches the callback. On failure the
        // callback gets the message text, and the numeric errno is dropped.
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl+"/member/login", new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy","loginByAccount-->success:"+result);
                callback.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy","result:"+message);
                callback.fail(message);
            }
        });
    }

    /**
     * 使用手机号码验证码登录
     * @param phone 手机号
     * @param code    验证码
     * @param callback 回调
     */
    public void loginByPhone(String phone,String code,final HttpCallBack<LoginReturn> callback){
        Map<String,Object> param = new HashMap<>();
        param.put("phone",phone);
        param.put("code",code);
        // The reg_type value "3" is what sets this phone-and-code request apart from
        // loginByAccount, which posts to the same /member/login path.
        param.put("reg_type","3");
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl+"/member/login", new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy","loginByPhone-success:"+result);
                callback.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy","result:"+message);
                callback.fail(message);
            }
        });
    }

    /**
     * 使用手机号码快速登录。无需验证码
     * @param phone 手机号
     * @param loginReturnHttpCallBack 回调
     */
    public void loginQuickByPhone(String phone,final HttpCallBack<LoginReturn> loginReturnHttpCallBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        // Uses its own endpoint constant from BaseService and sends only the phone number, with no
        // code.
        OKHttpUtils.getInstance().doPost(param, BaseService.QUICK_LOGIN_BY_PHONE, new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy","loginByVisitor-->success:"+result);
                loginReturnHttpCallBack.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy","result:"+message);
                loginReturnHttpCallBack.fail(message);
            }
        });
    }

    /**
     * 使用用户游客登录
     */
    public void loginByVisitor(final HttpCallBack<LoginReturn> loginReturnHttpCallBack) {
        // The parameter map is left empty; the POST carries no fields of its own.
        Map<String, Object> param = new HashMap<>();
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl+"/member/tourist", new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy","loginByVisitor-->success:"+result);
                loginReturnHttpCallBack.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy","result:"+message);
                loginReturnHttpCallBack.fail(message);
            }
        });
    }

    /**
     * 刷新账号
     * @param callback 回调
     */
    public void refreshAccount(final HttpCallBack<RandomAccount> callback) {
        // A GET with no parameters; the reply is parsed as a RandomAccount and its data is passed
        // on.
        OKHttpUtils.getInstance().doAsyncGet(BaseService.BaseUrl + "/member/fastreg", new ResultCallback<BaseModel<RandomAccount>>() {
            @Override
            public void httpSuccess(BaseModel<RandomAccount> result) {
                Log.i("llhy","refreshAccount-->success:"+result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy","result:"+message);
                callback.fail(message);
            }
        });

    }

    /**
     * 快速注册
     * @param uname  用户名
     * @param pwd    密码
     * @param callBack 回调
     */
    public void quickRegist(String uname,String pwd,final HttpCallBack<RegisterModel> callBack){
        Map<String,Object> param = new HashMap<>();
        param.put("uname",uname);
        param.put("pwd",pwd);
        // The reg_type value "1" marks this request as a quick registration on the /member/reg
        // endpoint.
        param.put("reg_type","1");
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + "/member/reg", new ResultCallback<BaseModel<RegisterModel>>() {
            @Override
            public void httpSuccess(BaseModel<RegisterModel> result) {
                Log.i("llhy","quickRegist-->success:"+result);
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 获取手机上验证码
     * @param phone 手机号
     * @param uname  用户名
     * @param type   发送验证码用途
     */
    public void getPhoneCode(String phone,String uname,String type,final HttpCallBack<String> callBack){
        Map<String,Object> param = new HashMap<>();
        param.put("phone",phone);
        param.put("uname",uname);
        param.put("type",type);
        // The reply is read as a raw BaseModel and its body is not used. Success always reports
        // the same fixed confirmation text.
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl+"/member/code", new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy","getPhoneCode-->result:"+result);
                callBack.success("验证码已发送，请注意查收");
            }

            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /*
     *   这里不做校验，直接返回验证成功
     */
    public void checkPhoneCode(String phone,String code,String uname,HttpCallBack<String> back){
        // The callback runs at once, on the caller's thread and before this method returns, unlike
        // the network methods whose callbacks come later from OKHttpUtils.
        back.success("验证码验证成功");
    }

    /**
     * 注销
     * @param uname  用户名
     * @param uid    用户id
     * @param logoutCallback  回调
     */
    public void logout(String uname,String uid,final UserAccountDialog.LogoutCallback logoutCallback){
        // Logout reports through UserAccountDialog.LogoutCallback instead of HttpCallBack, and it
        // sends a fixed success message, not the reply body.
        Map<String,Object> param = new HashMap<>();
        param.put("uname",uname);
        param.put("uid",uid);
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl+"/member/unlogin", new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy","result:"+result);
                logoutCallback.success("注销成功");

            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy","result:"+message);
                logoutCallback.fail(message);
            }
        });
    }

    /**
     * 绑定手机号
     * @param uname  用户名
     * @param uid    用户id
     * @param phoneNumber  手机号
     * @param code       验证码
     * @param callBack     回调
     */
    public void bindingPhone(String uname, String uid, String phoneNumber, String code, final HttpCallBack<String> callBack){
        // The phone, account, uid and SMS code all go in one POST; any successful reply is turned
        // into a fixed success message.
        Map<String,Object> param = new HashMap<>();
        param.put("phone",phoneNumber);
        param.put("uname",uname);
        param.put("uid",uid);
        param.put("code",code);
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + "/member/bind_phone_code", new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy","result-->getcode:"+result);
                callBack.success("绑定手机成功");
            }

            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 重置密码
     * @param uname  用户名
     * @param phone    手机
     * @param pwd     新密码
     * @param code     验证码
     * @param callBack  回调
     */
    public void resetPwd(String uname,String phone,String pwd,String code,final HttpCallBack<String> callBack){
        // The reset is checked by the phone and code on the server side; success returns a fixed
        // message whatever the reply contains.
        Map<String,Object> param = new HashMap<>();
        param.put("pwd",pwd);
        param.put("phone",phone);
        param.put("uname",uname);
        param.put("code",code);
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + "/member/reset", new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy","result-->getcode:"+result);
                callBack.success("重置密码成功");
            }

            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 修改密码
     * @param uname  用户名
     * @param pwd     当前密码
     * @param newPwd  新密码
     * @param callBack  回调
     */
    public void changePwd(String uname,String pwd,String newPwd,final HttpCallBack<String> callBack){
        // The current password is sent as pwd and the new one as newpwd; success ignores the reply
        // body.
        Map<String,Object> param = new HashMap<>();
        param.put("pwd",pwd);
        param.put("newpwd",newPwd);
        param.put("uname",uname);
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + "/member/password", new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy","changePwd-->result:"+result);
                callBack.success("修改密码成功");
            }
            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 实名认证
     * @param uname  用户名
     * @param uid        用户id
     * @param truename  真实名字
     * @param idcard   身份证号码
     * @param callBack   回调
     */
    public void userFcm(String uname,String uid,String truename,String idcard,final HttpCallBack<String> callBack){
        // Posts the real-name details with the account keys to the setFcm endpoint; success gives
        // a fixed confirmation text.
        Map<String,Object> param = new HashMap<>();
        param.put("idcard",idcard);
        param.put("truename",truename);
        param.put("uname",uname);
        param.put("uid",uid);
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + "/member/setFcm", new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy","userFcm-->result:"+result);
                callBack.success("实名认证成功");
            }
            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 获取用户礼包信息
     * @param uid     用户id
     * @param callBack  回调
     */
    public void getGiftLists(String uid,final HttpCallBack<List<LiulianGiftInfo>> callBack) {
        // Sends only the uid; the reply data is expected to be a list of gift entries and is
        // passed on as parsed.
        Map<String,Object> param = new HashMap<>();
        param.put("uid",uid);
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + "/member/gift", new ResultCallback<BaseModel<List<LiulianGiftInfo>>>() {
            @Override
            public void httpSuccess(BaseModel<List<LiulianGiftInfo>> result) {
                Log.i("llhy","result:"+result);
                callBack.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });

    }

    /**
     * 获取礼包码
     * @param uid   用户id
     * @param giftId  礼包id
     * @param callBack   返回
     */
    public void getGiftCode(String uid,int giftId,final HttpCallBack<String> callBack) {
        Map<String,Object> param = new HashMap<>();
        // The gift id is sent as a string made by concatenation, so 12 becomes "12".
        param.put("giftId",""+giftId);
        param.put("uid",uid);
        // The request goes to BaseService.BaseUrl itself, with no path added.
        OKHttpUtils.getInstance().doPost(param, ""+BaseService.BaseUrl, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy","getGiftCode-->result:"+result);
                // The callback receives the reply's message text rather than its data. A null
                // message becomes the string "null" because of the concatenation.
                callBack.success(""+result.getMsg());
            }
            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 从服务器端校验token
     * @param uid
     * @param token
     */
    public void checkTokenFromServer(String uid,String token,final  HttpCallBack<LoginReturn> callBack){
        Map<String,Object> param = new HashMap<>();
        // The concatenation turns a null uid into the literal string "null" instead of leaving the
        // value null.
        param.put("uid",""+uid);
        param.put("token",token);
        // On success the server's LoginReturn is passed back, so a valid token gives the caller
        // the same kind of login result as a password login.
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + "/member/token", new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy","checkTokenFromServer-->result:"+result);
                callBack.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });

    }



    /**
     * 黑红背景悬浮图标使用方法
     */
    public void getServiceInfo(){
        // 暂未实现

    }

    // 获取滚动公告信息
    public void getNoticInfo(final HttpCallBack<List<SdkNews>> callBack){
        // A GET with no parameters; the list of notices in the reply data is passed on unchanged.
        OKHttpUtils.getInstance().doAsyncGet(BaseService.BaseUrl +"/sdk/news" , new ResultCallback<BaseModel<List<SdkNews>>>() {
            @Override
            public void httpSuccess(BaseModel<List<SdkNews>> result) {
               Log.i("llhy","result:"+result);
                callBack.success(result.getData());

            }
            @Override
            public void httpFail(int errno, String message) {
                callBack.fail(message);
            }
        });
    }

    /**
     * 悬浮按钮红点统计
     * 每点击一次，调用一次该接口
     */
    public void hadClickRedDot(String memberId,int redtype){
        // Fire-and-forget: there is no callback, and both outcomes are only logged.
        Map<String,Object> param = new HashMap<>();
        param.put("memberId",memberId);
        // The type is stored as an Integer, unlike the string values in most other maps here.
        param.put("type",redtype);
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl +"/sdk/redClick",
                new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy","hadClickRedDot-->success result:"+result);
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy","hadClickRedDot-->fail result code:"+errno+" msg:"+message);
            }
        });
    }

    /**
     * 获取用户信息(余额)
     */
    public void getBalance(final HttpCallBack<BalanceInfo> callback){
        String url = BaseService.BaseUrl +"/sdk/getMoney";
        Map<String, Object> params = new HashMap<>();
        // The uid comes from LiulianSdkCenter's login info, so this must run after login info is
        // set: getUid is called on it without a null check.
        params.put("uid", LiulianSdkCenter.getInstance().getLoginInfo().getUid());
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<BalanceInfo>>() {
            @Override
            public void httpSuccess(BaseModel<BalanceInfo> result) {
                Log.i("llhy", "getBalance-->success:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getBalance result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
      * 保存用户信息
     */
    public void saveUserInfo(Map<String, Object> params, final HttpCallBack<BaseModel> callback){
        // The caller builds the whole parameter map; the full BaseModel, not just its data, goes
        // back on success.
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + "/sdk/saveUserInfo", new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "saveUserInfo-->success result:" + result);
                callback.success(result);
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "saveUserInfo-->fail result code:" + errno + " msg:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 获取点卡列表
     */
    public void getPrizeList(Map<String, Object> params, final HttpCallBack<List<PrizeListInfo>> callback) {
        // The caller supplies every parameter; only the endpoint is fixed here.
        String url = BaseService.BaseUrl +"/sdk/getPrizeList";
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<List<PrizeListInfo>>>() {
            @Override
            public void httpSuccess(BaseModel<List<PrizeListInfo>> result) {
                Log.i("llhy", "getPrizeList-->success:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getPrizeList result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 获取点卡价格区间
     */
    public void getPriceList(Long typeId, final HttpCallBack<List<PriceListInfo>> callback) {
        String url = BaseService.BaseUrl +"/sdk/getPriceList";
        Map<String, Object> params = new HashMap<>();
        // typeId is sent as a Long object. If the caller passes null, the map holds a null value,
        // and what is sent then depends on OKHttpUtils.
        params.put("typeId", typeId);
        // The server id comes from the current role info and the adid from the platform info's
        // site id. Both objects must already be set in LiulianSdkCenter, since their getters are
        // called without null checks.
        params.put("serverId", LiulianSdkCenter.getInstance().getRolesInfo().getServerID());
        params.put("adid", LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<List<PriceListInfo>>>() {
            @Override
            public void httpSuccess(BaseModel<List<PriceListInfo>> result) {
                Log.i("llhy", "getPriceList-->success:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getPriceList result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 申请点卡
     */
    public void applyPrize(Map<String, Object> params, final HttpCallBack<BalanceInfo> callback){
        // The reply data is read as a BalanceInfo and passed on, like getBalance and chargeGame.
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + "/sdk/applyPrize", new ResultCallback<BaseModel<BalanceInfo>>() {
            @Override
            public void httpSuccess(BaseModel<BalanceInfo> result) {
                Log.i("llhy", "applyPrize-->success result:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "applyPrize-->fail result code:" + errno + " msg:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 兑换记录
     */
    public void getMyRewardList(Map<String, Object> params, String url, final HttpCallBack<List<MyRewardDetial>> callback){
        // Both the URL and the parameters come from the caller; this method only fixes the reply
        // type, a list of MyRewardDetial.
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<List<MyRewardDetial>>>() {
            @Override
            public void httpSuccess(BaseModel<List<MyRewardDetial>> result) {
                Log.i("llhy", "getMyRewardList-->success:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getMyRewardList result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * h5点卡列表
     */
    public void getProductList(Map<String, Object> params, String url, final HttpCallBack<List<ProductListInfo>> callback){
        // As with getMyRewardList, the caller chooses the endpoint; the reply data is read as a
        // list of ProductListInfo.
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<List<ProductListInfo>>>() {
            @Override
            public void httpSuccess(BaseModel<List<ProductListInfo>> result) {
                Log.i("llhy", "getProductList-->success:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getProductList result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 充值点卡
     */
    public void chargeGame(String url, Map<String, Object> params, final HttpCallBack<BalanceInfo> callback){
        // The URL comes first in this method's arguments, unlike the other caller-URL methods,
        // which take the parameters first.
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<BalanceInfo>>() {
            @Override
            public void httpSuccess(BaseModel<BalanceInfo> result) {
                Log.i("llhy", "chargeGame-->success result:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "chargeGame-->fail result code:" + errno + " msg:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 获取游戏码和游戏规则
     */
    public void getCodeAndRule(Map<String, Object> params, final HttpCallBack<CodeAndRuleInfo> callback){
        // A fixed endpoint with caller-built parameters; the reply data is read as a
        // CodeAndRuleInfo.
        String url = BaseService.BaseUrl + "/sdk/getGameInfo";
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<CodeAndRuleInfo>>() {
            @Override
            public void httpSuccess(BaseModel<CodeAndRuleInfo> result) {
                Log.i("llhy", "getCodeAndRule-->success:" + result);
                callback.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getCodeAndRule result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 获取角色信息和余额
     */
    public void getRoleAndBalance(Map<String, Object> params, final HttpCallBack<RoleAndBalanceInfo> callback){
        // A fixed endpoint; role and balance arrive together in one RoleAndBalanceInfo object.
        String url = BaseService.BaseUrl + "/sdk/getGameUserInfo";
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<RoleAndBalanceInfo>>() {
            @Override
            public void httpSuccess(BaseModel<RoleAndBalanceInfo> result) {
                Log.i("llhy", "getRoleAndBalance-->success:" + result);
                callback.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getRoleAndBalance result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 红包列表
     */
    public void getPackeyList(Map<String, Object> params, String url, final HttpCallBack<List<PackeyListInfo>> callback){
        // The caller supplies the endpoint, so the same reply handling can serve any URL that
        // returns a list of PackeyListInfo.
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<List<PackeyListInfo>>>() {
            @Override
            public void httpSuccess(BaseModel<List<PackeyListInfo>> result) {
                Log.i("llhy", "getPackeyList-->success:" + result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getPackeyList result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 抢红包
     */
    public void getTakePackey(Map<String, Object> params, final HttpCallBack<BaseModel> callback){
        // The whole BaseModel is handed back, so the caller can read its message or status as well
        // as its data.
        String url = BaseService.BaseUrl + "/sdk/takeRedPacket";
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "getTakePackey-->success:" + result);
                callback.success(result);
            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getTakePackey result:" + message);
                callback.fail(message);
            }
        });
    }

    /**
     * 点卡和红包是否有新的msg
     */
    public void getFloatRedDot(Map<String, Object> params, final HttpCallBack<FloatRedDotInfo> callback){
        // The reply data is read as a FloatRedDotInfo, so one call refreshes the markers for both
        // point cards and red packets.
        String url = BaseService.BaseUrl + "/sdk/getRedStatus";
        OKHttpUtils.getInstance().doPost(params, url, new ResultCallback<BaseModel<FloatRedDotInfo>>() {
            @Override
            public void httpSuccess(BaseModel<FloatRedDotInfo> result) {
                Log.i("llhy", "getFloatRedDot-->success:" + result);
                callback.success(result.getData());
            }
            @Override
            public void httpFail(int errno, String message) {
                Log.i("llhy", "getFloatRedDot result:" + message);
                callback.fail(message);
            }
        });
    }

}
