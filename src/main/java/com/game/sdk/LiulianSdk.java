/*
 * Gives the game a single entry point into the SDK, and almost every call is forwarded to
 * LiulianSdkCenter. init must run first, because it stores the callback and Activity, logs the
 * version, asks for runtime permissions and starts the center's own setup. login and pay first
 * check the network and show a toast if it is down. pay also needs a logged-in user and otherwise
 * reports PAY_FAIL_UN_LOGIN_CODE through the stored callback. The host Activity must forward its
 * lifecycle and result callbacks to the matching methods here.
 */
package com.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.entity.LiulianCode;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.interfaces.LiulianFcmListener;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.ToastUtils;

/**
 * 流联SDK的接入类  其中生命周期不能少
 */
public class LiulianSdk {
	private static final String			TAG			= "llhy--liuliansdk";
	/**
	 * Only read by printSdkVersion, for logging.
	 */
	private final String LiuLianSdkVersion = "1.0.8";
	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private volatile static LiulianSdk	instance	= null;

	/**
	 * The three orientation constants are public, but setScreenOrientation has an empty body, so
	 * nothing here acts on them.
	 */
	public static final int				SCREEN_ORIENTATION_LANDSCAPE = 1;//横屏
	public static final int				SCREEN_ORIENTATION_PORTRAIT	 = 0;//竖屏
	public static final int				SCREEN_ORIENTATION_AUTO	     = 2;//自动

	/**
	 * Set only by init. pay's not-logged-in branch calls it, so pay must not run before init.
	 */
	private LiulianSdkCallBack	mSdkCallBack;
	/**
	 * The Activity passed to init, which is handed on to the center's sdkInit.
	 */
	private Activity			mContext;

	private LiulianSdk() {
	}


	/**
	 * The first call builds the object; every later call returns that same object.
	 */
	public static LiulianSdk getInstance() {
		if (instance == null) {
			instance = new LiulianSdk();
		}
		return instance;
	}

	/**
	 * sdk初始化
	 * 
	 * @param context Activity
	 * @param callBack 流联SDK状态回掉接口
	 */
	public void init(Activity context, LiulianSdkCallBack callBack) {
		mSdkCallBack = callBack;
		mContext = context;
		printSdkVersion();
		//权限请求
		requestPower(context);
		//sdk初始化
		LiulianSdkCenter.getInstance().sdkInit(mContext, callBack);
	}

	/**
	 * 请求权限的操作
	 * @param activity
	 */
	private void requestPower(Activity activity) {
		// Runtime permissions only exist from API 23. If either permission is missing, both are
		// requested together with request code 1. The user's answer comes back through
		// onRequestPermissionsResult, which forwards it to the center.
		if (Build.VERSION.SDK_INT >= 23 && (!LiulianUtil.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
				|| !LiulianUtil.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
	}

	/**
	 * 登陆函数，无网络时提示并返回
	 */
	public void login(Activity activity) {
		// With no network the user sees a toast and no callback is fired.
		if (!CommonUtil.isNetWorkAvailable(activity)) {
			ToastUtils.toastShow(activity, "网络故障，请检查.");
			return;
		}
		LiulianSdkCenter.getInstance().sdkLogin(activity);
	}

	/**
	 * 判断是否登录
	 */
	public boolean isLogin(Activity activity) {
		// The activity argument is ignored; the login state comes only from the center.
		return LiulianSdkCenter.getInstance().isLogin();
	}

	/**
	 * 支付函数，未登录时回调 -3004
	 * 
	 * @param info 内置支付请求参数
	 */
	public void pay(Activity activity, LiulianPayInfo info) {
		if (!CommonUtil.isNetWorkAvailable(activity)) {
			ToastUtils.toastShow(activity, "网络故障，请检查.");
			return;
		}
		// The network is checked first, so with no network the pay callback is never called, not
		// even the not-logged-in one.
		if (!isLogin(activity)) {
			mSdkCallBack.onPayResult(LiulianCode.PAY_FAIL_UN_LOGIN_CODE, "");
			return;
		}
		LiulianSdkCenter.getInstance().sdkPay(activity, info);
	}

	/**
	 * 登出函数
	 */
	public void logout(Activity activity) {
		LiulianSdkCenter.getInstance().sdkLogout(activity);
	}


	/**
	 * 设置屏幕方向，当前为空实现
	 */
	public void setScreenOrientation(int orientation) {
	}


	/**
	 * 提交角色信息，info为空时不提交
	 */
	public void submitRoleInfo(Activity activity, LiulianRoleInfo info) {
		// The info is logged even when it is null; only a non-null info reaches the center.
		Log.i("llhy", "submitroleinfo:" + info);
		if (info != null) {
			LiulianSdkCenter.getInstance().sdkSubmitRole(activity, info);
		}
	}

	/**
	 * 退出函数
	 * @param activity
	 * @param exitListener
	 */
	public void exit(Activity activity, LiulianExitListener exitListener) {
		LiulianSdkCenter.getInstance().sdkExit(activity,  exitListener);
	}


	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onCreate(Activity activity) {
		LiulianSdkCenter.getInstance().sdkOnCreate(activity);
	}

	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onStart(Activity activity) {
		LiulianSdkCenter.getInstance().sdkOnStart(activity);
	}

	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onPause(Activity activity) {
		LiulianSdkCenter.getInstance().sdkOnPause(activity);
	}

	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onResume(Activity activity) {
		LiulianSdkCenter.getInstance().sdkOnResume(activity);
	}

	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onStop(Activity activity) {
		LiulianSdkCenter.getInstance().sdkOnStop(activity);
	}

	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onRestart(Activity activity) {
		LiulianSdkCenter.getInstance().sdkOnRestart(activity);
	}

	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onDestroy(Activity activity) {
		LiulianSdkCenter.getInstance().sdkOnDestroy(activity);
	}

	/**
	 * 生命周期函数
	 * 
	 * @param activity
	 */
	public void onNewIntent(Activity activity, Intent intent) {
		LiulianSdkCenter.getInstance().sdkOnNewIntent(activity, intent);
	}

	/**
	 * 生命周期函数
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	public void onActivityResult(Activity activity,  int requestCode,  int resultCode,  Intent intent) {
		LiulianSdkCenter.getInstance().sdkOnActivityResult(activity, requestCode, resultCode, intent);
	}


	/**
	 * 生命周期函数
	 * @param activity
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		LiulianSdkCenter.getInstance().sdkOnRequestPermissionsResult(activity, requestCode,permissions, grantResults);
	}


	public void printSdkVersion(){
		Log.i(TAG,"current sdk version is : " + LiuLianSdkVersion);
	}


	/**
	 *  实名认证
	 * @param activity
	 * @param fcmListener
	 */
	public void realNameAuthentication(Activity activity, LiulianFcmListener fcmListener){
		// Both conditions are needed. Even when only the listener is null, the toast still says
		// the user is not logged in.
		if(isLogin(activity) && fcmListener != null){
			LiulianSdkCenter.getInstance().userFcm(activity,fcmListener);
		}else{
			Toast.makeText(activity,"用户未登录！",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 *  获取登陆成功后的用户信息
	 * @param activity
	 * @return
	 */
	public LLUserInfo getUserInfo(Activity activity){
		// Returns null and shows a toast when no user is logged in; callers must handle null.
		if(!isLogin(activity)){
			Toast.makeText(activity,"用户未登录！",Toast.LENGTH_SHORT).show();
			return null;
		}
		return LiulianSdkCenter.getInstance().getUserInfo(activity);
	}

	/**
	 * 打开公共对话框
	 */
	public void openPublicDialog(){
		LiulianSdkCenter.getInstance().openPublicDialog();
	}



}
