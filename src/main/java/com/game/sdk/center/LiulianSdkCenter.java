/*
 * Serves as the single entry point a game calls for init, login, payment, logout, exit, role
 * submission, real-name checks and activity lifecycle hooks. It hands network work to the login
 * and pay controls and to the services, and sends events to LlhyAdSDK. State lives in a lazily
 * created instance plus static fields (context, callback, login info), which the static listener
 * and the static login helpers read. sdkInit must run first: it stores the callback and Activity,
 * builds platform and device info, then picks a server domain in a callback, and only that
 * callback sets isInit. Login ends in afterLoginSuccess or afterLoginFail; payment runs sdkPay,
 * requestPayOrderInfo, pay dialog, and listener.pay reports the outcome.
 */
package com.game.sdk.center;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.dialog.CommonTipsDialog;
import com.game.sdk.dialog.LiulianExitDialog;
import com.game.sdk.dialog.OfficialAccountDialog;
import com.game.sdk.dialog.QuickRegistDialog;
import com.game.sdk.dialog.SwitchAccountDialog;
import com.game.sdk.dialog.UpdateDialog;
import com.game.sdk.dialog.UserAccountDialog;
import com.game.sdk.dialog.UserFcmDialog;
import com.game.sdk.entity.DeviceParameter;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.entity.LiuLianUser;
import com.game.sdk.entity.LiulianCode;
import com.game.sdk.entity.LiulianHistoryAccount;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianPlatFormInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.interfaces.CheckDomainCallBack;
import com.game.sdk.interfaces.ISdkInterface;
import com.game.sdk.interfaces.LiulianControlListener;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.interfaces.LiulianFcmListener;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.net.HttpUtility;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.AdReportRecord;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.OrderInfo;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constants;
import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.Logs;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.UpdateUtil;
import com.game.sdk.util.common.SystemUtil;
import com.game.sdk.view.LoadingDialog;

/**
 * SDK 对外调用实现类
 */
public class LiulianSdkCenter implements ISdkInterface {

	private static final String TAG = "llhy--liuliansdkcenter";
	/**
	 * Activity saved by sdkInit; static so the static listener and login helpers can show toasts
	 * and dialogs, and most uses cast it to Activity for its FragmentManager.
	 */
	private static Context mContext;
	private LiulianPlatFormInfo mPlatFormInfo;
	private LiulianPayInfo mPayInfo;

	private DeviceParameter mDeviceParam;
	/**
	 * Latest server login result: set in afterLoginSuccess, cleared by listener.logout.
	 */
	private static LoginReturn mLoginInfo;
	/**
	 * The game's callback, through which every init, login, pay and logout result is delivered;
	 * null until sdkInit.
	 */
	private static LiulianSdkCallBack mSdkCallBack;
	private boolean isInit;
	private boolean isLogin;

	private static LiulianSdkCenter instance;

	/**
	 * Blocks a second order while one is pending: set in sdkPay, cleared in listener.pay for every
	 * code.
	 */
	public static boolean isGetOrderIng;
	public boolean isBalanceChange = false;

	/**
	 * Base domain picked by the domain check; empty until that callback runs.
	 */
	public static String urls= "";
	/**
	 * Last role given to sdkSubmitRole while logged in; an empty object until then.
	 */
	LiulianRoleInfo roles = new LiulianRoleInfo();

	/**
	 * Ad report identity, filled in sdkInit from site and agent ids and the device parameters.
	 */
	private AdReportRecord adRecordInfo = new AdReportRecord();

	/**
	 * Creates the instance on first call; every later call returns that same object.
	 */
	public static LiulianSdkCenter getInstance() {
		if (instance == null) {
			instance = new LiulianSdkCenter();
		}
		return instance;
	}
	public LiulianPlatFormInfo getmPlatFormInfo() {
		return mPlatFormInfo;
	}

	public LiulianRoleInfo getRolesInfo() {
		return roles;
	}

	public DeviceParameter getmDeviceParam() {
		return mDeviceParam;
	}

	public AdReportRecord getRecordInfo() {
		return adRecordInfo;
	}
	public boolean isInit() {
		return isInit;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public static LiulianSdkCallBack getSdkCallBack() {
		return mSdkCallBack;
	}

	@Override
	public void sdkInit(Activity ctx, LiulianSdkCallBack callBackListener) {
		mSdkCallBack = callBackListener;
		mContext  = ctx;
		// The assignment comes before the check, so a null listener leaves mSdkCallBack null and
		// then throws.
		if (mSdkCallBack == null) {
			throw new IllegalArgumentException("the callbacklistener can't be null");
		}
		LlhyAdSDK.getInstance().TTInit();
		// create a new platformInfo object to save data
		LiulianPlatFormInfo platformInfo = new LiulianPlatFormInfo();
		// Site id, agent id, app id and app key all come from manifest metadata through
		// CommonUtil.
		platformInfo.setContext(ctx);
		platformInfo.setSite_Id(CommonUtil.getSiteId(ctx));
		platformInfo.setAgentId(CommonUtil.getAgentId(ctx));
		platformInfo.setAppId(CommonUtil.getIntFromMateData(ctx, "LLHY_APP_ID"));
		platformInfo.setAppKey(CommonUtil.getStringFromMateData(ctx, "LLHY_APP_KEY"));

		mPlatFormInfo = platformInfo;
		Log.i(TAG, "the platformInfo:" + mPlatFormInfo.toString());

		// HttpUtility keeps this context for its requests.
		HttpUtility.httpContext = ctx;

        // Device info is read only once here; sdkOnRequestPermissionsResult re-reads it when
        // storage or phone-state permission is granted.
        if (getmDeviceParam() == null) {
			mDeviceParam = LiulianUtil.getDeviceInfo(mContext);
		}

		Log.i(TAG, "deviceInfo:" + getmDeviceParam());

		// Copies the same ids and device identifiers into the ad report record used by
		// getRecordInfo.
		adRecordInfo.setAdId(CommonUtil.getSiteId(ctx));
		adRecordInfo.setAgentId(CommonUtil.getAgentId(ctx));
		adRecordInfo.setImei(mDeviceParam.getImei());
		adRecordInfo.setOaid(mDeviceParam.getOaid());
		adRecordInfo.setUuid(mDeviceParam.getUuid());
		adRecordInfo.setUid(mDeviceParam.getUid());



		if (mPlatFormInfo == null ) {
			isInit = false;
			mSdkCallBack.onInitResult(LiulianCode.INIT_FAIL_PARAM_CODE);
			return;
		}
		Log.e("llhy", "mDeviceParam:" + mDeviceParam);
		// Types 1, 2 and 3 each set the BaseService domain and urls, send the activation report,
		// set isInit, check for updates and run the ad SDK's post-permission init on the UI
		// thread; any other type does none of this, so isInit stays false and no init result is
		// sent.
		SystemUtil.checkDomain(new CheckDomainCallBack() {
			@Override
			public void onCheckResult(int type) {
				if (type == 1) {
					Logs.log("----------域名1-------------");
					BaseService.create().setDomain("https://primary.example");
					urls = "https://primary.example";
					activateGame(ctx);
					isInit = true;
					checkSdkUpdate(ctx);
					ctx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LlhyAdSDK.getInstance().AfterPassPermissionInit(ctx);
						}
					});
				}

				if (type == 2) {
					Logs.log("---------- 域名2 -------------");
					BaseService.create().setDomain("https://secondary.example");
					urls = "https://secondary.example";
					activateGame(ctx);
					isInit = true;
					checkSdkUpdate(ctx);
					ctx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LlhyAdSDK.getInstance().AfterPassPermissionInit(ctx);
						}
					});
				}

				if (type == 3) {
					Logs.log("---------- 域名3 -------------");
					BaseService.create().setDomain("https://tertiary.example");
					urls = "https://tertiary.example";
					activateGame(ctx);
					isInit = true;
					checkSdkUpdate(ctx);
					ctx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LlhyAdSDK.getInstance().AfterPassPermissionInit(ctx);
						}
					});
				}
			}
		});

		Logs.log("BaseService-->>"+BaseService.URL);
	}

	/**
	 * Shared by activation, update check and role submission.
	 */
	private SystemService systemService = new SystemService();
	/**
	 * Toggled on each failed pay-result query so that failures alternate between a retry and a
	 * reported failure; reset on success.
	 */
	private boolean flag = false;

	/**
	 * 激活游戏
	 */
	private void activateGame(Activity ctx) {
		// Activation report sent once a domain is chosen.
		systemService.activateReport(ctx);
	}

	/**
	 * 版本更新
	 *
	 * @param ctx
	 */
	private void checkSdkUpdate(final Activity ctx) {

		// Sends the app's version; init success is reported when the check fails or no update is
		// needed, while a required update shows UpdateDialog and sends no init result here.
		String versionCode = SystemUtil.getVersion(ctx);
		systemService.checkUpdate(versionCode, new HttpCallBack<UpdateInfo>() {

			@Override
			public void fail(String msg) {
				mSdkCallBack.onInitResult(LiulianCode.INIT_SUCCESS_CODE);
			}

			@Override
			public void success(UpdateInfo updateInfo) {
				if (UpdateUtil.checkIsUpdate(mContext, updateInfo)) {
					UpdateDialog updateDialog = new UpdateDialog(updateInfo);
					updateDialog.show(((Activity) mContext).getFragmentManager(), "updateDialog");
				} else {
					mSdkCallBack.onInitResult(LiulianCode.INIT_SUCCESS_CODE);
				}
			}
		});
	}

	/**
	 * Static bridge that login and pay flows call with control codes; it maps them to LiulianCode
	 * values for the game's callback.
	 */
	public static LiulianControlListener listener = new LiulianControlListener() {

		@Override
		public void login(int code, LoginReturn loginInfo) {

			Log.i("llhy", "code=" + code + ";loginreturn:" + loginInfo);

			// Only a success code with non-null info goes on to the server token check; any other
			// case reports login failure with no user.
			if (code == SUCCESS_CODE && loginInfo != null) { // login
				try {
					// An exception here is only printed, so the game then gets no login result.
					checkTokenFormServer(loginInfo.getUid(), loginInfo.getToken());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mSdkCallBack.onLoginResult(LiulianCode.LOGIN_FAIL_CODE, null);

			}

		}

		@Override
		public void pay(int code) {
			// Code 2 sends nothing to the game, but isGetOrderIng is still cleared below.
			if (code == 2) { // 非渠道支付

			} else if (code == GET_ORDER_FAIL_CODE) {
				mSdkCallBack.onPayResult(LiulianCode.PAY_FAIL_GET_ORDER_CODE, "");

			} else if (code == SUCCESS_CODE) {
				// The order ID comes from mPayInfo, which requestPayOrderInfo filled on success.
				mSdkCallBack.onPayResult(LiulianCode.PAY_SUCCESS_CODE, getInstance().getPayInfo().getOrderID());
			} else if (code == FAIL_CODE) {
				mSdkCallBack.onPayResult(LiulianCode.PAY_FAIL_CODE, "");
			}
			// Cleared for every code so a later sdkPay can place a new order.
			isGetOrderIng = false;

		}

		@Override
		public void logout(int code) {

			// Logout tears down the float view, turns auto-login off for the next launch, drops
			// the stored user, resets the device uid to "0" and clears isLogin before telling the
			// game.
			if (code == SUCCESS_CODE) {
				// 退出登陆时清除浮标
				FloatView.getInstance().onDestroyFloatView();
				LiulianLoginControl.getInstance().setAutoLogin(mContext, false); //设置为false，当注销后，再次启动游戏时不自动登陆
				getInstance().getmPlatFormInfo().setmUserInfo(null);
				mLoginInfo = null;
				getInstance().getmDeviceParam().setUid("0");
				getInstance().isLogin = false;
				mSdkCallBack.onLogoutResult(LiulianCode.LOGOUT_SUCCESS_CODE);
			} else {
				mSdkCallBack.onLogoutResult(LiulianCode.LOGOUT_FAIL_CODE);
			}
		}
	};

	/**
	 * 进入自动登录的用户登录结果, 请求后台
	 *
	 * @param uid
	 * @param token
	 */
	public static void checkTokenFormServer(String uid, String token) {
		// Shows a loading dialog, then verifies the uid and token with the server; failure shows
		// the message and falls back to afterLoginFail.
		LoadingDialog.showDialogForLoading(mContext, "验证登陆...");
		LiulianLoginControl.getInstance().checkTokenFromServer(uid, token, new HttpCallBack<LoginReturn>() {

			@Override
			public void fail(String msg) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				afterLoginFail();
			}

			@Override
			public void success(LoginReturn lr) {
				afterLoginSuccess(lr);
			}
		});
	}

	/**
	 * 登录失败后的操作
	 */
	private static void afterLoginFail() {

		// Reports failure first, then reopens the login dialog so the user can try again.
		mSdkCallBack.onLoginResult(LiulianCode.LOGIN_FAIL_CODE, null);
		LiulianLoginControl.getInstance().createLoginDialog(mContext).show(((Activity) mContext).getFragmentManager(), "logindialog");
	}

	/**
	 * 登陆成功后的操作
	 *
	 * @param loginReturn
	 *            服务器返回的数据
	 */
	private static void afterLoginSuccess(LoginReturn loginReturn) {

		// Stores the result in both mLoginInfo and the platform info; getUserInfo reads the
		// latter.
		mLoginInfo = loginReturn;
		// 存储登录信息
		getInstance().getmPlatFormInfo().setmUserInfo(loginReturn);

		LiuLianUser lianUser = new LiuLianUser();

		lianUser.setUserID(loginReturn.getUid());
		lianUser.setUserToken(loginReturn.getToken());
		lianUser.setUserName(loginReturn.getUname());
		// The device uid is updated to the logged-in uid, which logout later resets to "0".
		getInstance().getmDeviceParam().setUid(loginReturn.getUid());

		mSdkCallBack.onLoginResult(LiulianCode.LOGIN_SUCCESS_CODE, lianUser);
		// isLogin is set after the game's callback runs, so isLogin() inside onLoginResult still
		// returns the previous value.
		getInstance().isLogin = true;
		LiulianLoginControl.getInstance().setAutoLogin(mContext, true); //登陆成功后，修改自动登陆字段为true

		ToastUtils.customToast(mContext, "亲爱的" + loginReturn.getUname() + ",欢迎回来");
		// 开启浮标
		FloatView.getInstance().startFloatView((Activity) mContext, loginReturn);

		Log.i(TAG, "check-loginReturn:" + loginReturn);

		//登陆成功后，把最后一次登陆的账号，密码手动保存到本地
		LiulianLoginControl.getInstance().setLastLoginAccount(mContext, loginReturn.getUname(), loginReturn.getPwd(), loginReturn.getUid(), loginReturn.getToken());

		// The real-name prompt appears only when the server asks for it at login and fcm is "0";
		// for example loginFcm 1 with fcm "0" shows it, while fcm "1" does not.
		if (0 != loginReturn.getLoginFcm() && loginReturn.getFcm().equals("0")) {
			getInstance().showFcmTipsDialog();
		}

	}

	public LoginReturn getLoginInfo() {
		return mLoginInfo;
	}

	@Override
	public void sdkLogin(final Activity ctx) {

		// Before the domain check finishes, login fails with the no-init code and an empty user,
		// and no dialog is shown.
		if (!isInit) {
			if (mSdkCallBack != null) {
				mSdkCallBack.onLoginResult(LiulianCode.LOGIN_FAIL_NO_INIT_CODE, new LiuLianUser());
			}
			return;
		}
		// Any float view left from an earlier session is removed before logging in again.
		FloatView.getInstance().onDestroyFloatView();
		Log.i(TAG, "--sdklogin--");

		LiulianHistoryAccount lastLoginAccount = LiulianLoginControl.getInstance().getLastLoginAccount(ctx);
		Log.i(TAG, "lastLoginAccount:" + lastLoginAccount);
		Log.i(TAG, "isautologin:" + LiulianLoginControl.getInstance().isAutoLogin(mContext));
		// Auto-login needs a saved token, uid and name and the auto-login flag; if any one is
		// missing, the login dialog opens instead.
		if (TextUtils.isEmpty(lastLoginAccount.getToken()) || TextUtils.isEmpty(lastLoginAccount.getUid())
				|| TextUtils.isEmpty(lastLoginAccount.getUname()) || !LiulianLoginControl.getInstance().isAutoLogin(mContext)) { // 不能自动登陆

			LiulianLoginControl.getInstance().createLoginDialog(mContext).show(((Activity) mContext).getFragmentManager(), "logindialog");
		} else { // 满足自动登陆的条件

			// 进行自动登陆的操作
			startAutoLogin(ctx, lastLoginAccount.getUname(), lastLoginAccount.getPwd(),lastLoginAccount.getUid(),lastLoginAccount.getToken());
		}

	}

	/**
	 * Shows a dialog with the saved name: switching opens the login dialog, continuing verifies
	 * the saved token and, on success, saves the account again before afterLoginSuccess.
	 */
	private void startAutoLogin(final Activity ctx, final String uname, final String pwd, final String uid ,final String token) {

		SwitchAccountDialog dialog = new SwitchAccountDialog();
		dialog.setSwitchAccountListener(uname, new SwitchAccountDialog.SwitchAccountListener() {

			@Override
			public void SwitchAccount() {
				LiulianLoginControl.getInstance().createLoginDialog(mContext).show(((Activity) mContext).getFragmentManager(), "logindialog");
			}

			@Override
			public void autoLogin() {
				LiulianLoginControl.getInstance().checkTokenFromServer(uid, token, new HttpCallBack<LoginReturn>() {

					@Override
					public void success(LoginReturn lr) {
						LiulianLoginControl.getInstance().addNewAccount(mContext, uname, pwd);
						afterLoginSuccess(lr);
					}

					@Override
					public void fail(String msg) {
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						afterLoginFail();
					}
				});
			}
		});
		dialog.show(ctx.getFragmentManager(), "");
	}



	/**
	 * 使用账号正常登陆
	 *
	 * @param uname
	 * @param pwd
	 * @param showQuicklyregiest
	 */
	public void registSuccess(final String uname, final String pwd, boolean showQuicklyregiest) {

		// The account login result goes through listener.login, so a success causes a second
		// check, checkTokenFormServer, before afterLoginSuccess runs.
		LoadingDialog.showDialogForLoading(mContext, "登陆中...");
		LiulianLoginControl.getInstance().loginByAccount(uname, pwd, new HttpCallBack<LoginReturn>() {

			@Override
			public void fail(String msg) {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				listener.login(LiulianControlListener.FAIL_CODE, null);
			}

			@Override
			public void success(LoginReturn lr) {
				//成功调用 afterLoginSuccess 的回调方法
				listener.login(LiulianControlListener.SUCCESS_CODE, lr);
				LlhyAdSDK.getInstance().registReport("account",uname);
				// 手输账号密码登陆成功过后要将账号密码保存到本地
				LiulianLoginControl.getInstance().addNewAccount(mContext, uname, pwd);
			}
		});

		// The quick-register dialog is shown at once, without waiting for the login reply.
		if (showQuicklyregiest) {
			showQuickRegist(uname,pwd);
		}
	}


	/**
	 * 登陆成功后弹出一键注册窗口
	 */
	public void showQuickRegist(String uname,String pwd) {

		QuickRegistDialog quickRegistDialog = new QuickRegistDialog(uname,pwd);
		// Added with commitAllowingStateLoss so the dialog can be added even after the activity
		// state has been saved.
		FragmentTransaction transaction = ((Activity) mContext).getFragmentManager().beginTransaction();
		transaction.add(quickRegistDialog, "quickregistdialog");
		transaction.commitAllowingStateLoss();
	}


	@Override
	public void sdkPay(final Activity ctx, LiulianPayInfo payInfo) {

		// Stored before any checks so listener.pay can read the order ID on success.
		mPayInfo = payInfo;
		Log.i(TAG, "--begin to pay--");
		LoginReturn loginReturn = LiulianSdkCenter.getInstance().getLoginInfo();
		// If pay needs real-name verification and the user has none, only the tips dialog appears;
		// no order is placed and isGetOrderIng is untouched.
		if (loginReturn != null && loginReturn.getPayFcm() != 0 && loginReturn.getFcm().equals("0")) {
			showFcmTipsDialog();
		} else {
			// A repeat call while an order is pending only shows a toast.
			if (!isGetOrderIng) {
				isGetOrderIng = true;
				requestPayOrderInfo(ctx, payInfo);
			} else {
				ToastUtils.toastShow(mContext, "正在下单，请勿重复操作！");
			}
		}
	}

	public void showFcmTipsDialog() {

		// Confirm opens the real-name dialog with no listener; cancel just closes.
		CommonTipsDialog tipDialog = new CommonTipsDialog(1, new CommonTipsDialog.OnTipBtnOnClickListener() {

			@Override
			public void onConfirm() {
				UserFcmDialog fcmDialog = new UserFcmDialog();
				fcmDialog.setListener(null);
				fcmDialog.show(((Activity) (mContext)).getFragmentManager(), "userfcmdialog");
			}

			@Override
			public void onCancel() {

			}
		});
		tipDialog.show(((Activity) mContext).getFragmentManager(), "");
	}

	/**
	 * 返回的PayInfo
	 *
	 * @return
	 */
	public LiulianPayInfo getPayInfo() {
		return mPayInfo;
	}

	/**
	 * 请求预下单操作
	 *
	 * @param ctx
	 * @param payInfo
	 */
	private void requestPayOrderInfo(final Activity ctx, final LiulianPayInfo payInfo) {

		LoadingDialog.showDialogForLoading(ctx, "正在获取订单....");
		// A failure reports GET_ORDER_FAIL, which clears isGetOrderIng; a success fills order id
		// and extension, sets the global hotline, reports to the ad SDK and opens the pay dialog,
		// and the flag stays set until a pay result arrives.
		LiulianPayControl.getInstance().requestOrderByService(ctx, payInfo, new HttpCallBack<OrderInfo>() {

			@Override
			public void fail(String msg) {
				Toast.makeText(mContext, "下单失败", Toast.LENGTH_SHORT).show();
				listener.pay(LiulianControlListener.GET_ORDER_FAIL_CODE); // 下单失败

			}

			@Override
			public void success(OrderInfo orderInfo) {
				payInfo.setOrderID(orderInfo.getOrderid());
				payInfo.setExtension(orderInfo.getExt());
				Constants.HOTLINE = orderInfo.getHotline();

				Log.i("llhy", "get order end payinfo:" + payInfo);

				// 获取订单号上传广告
				LlhyAdSDK.getInstance().getOrderReport(orderInfo.getOrderid(), payInfo.getPrice());

				LiulianPayControl.getInstance().createPayDialog(mContext, payInfo).show(ctx.getFragmentManager(), "paydialog");
			}
		});
	}

	@Override
	public void sdkLogout(Activity activity) {
		Log.i(TAG, "--begin to sdkLogout--");
		// If not logged in, the game gets the unlogged code; if logged in but mLoginInfo is null,
		// nothing is reported.
		if (!isLogin) {
			mSdkCallBack.onLogoutResult(LiulianCode.LOGOUT_FAIL_UNLOGIN_CODE);
			return;
		}
		if (mLoginInfo != null) {
			// Server logout path: on success it reports to the ad SDK, clears isLogin and removes
			// the float view, but, unlike listener.logout, keeps mLoginInfo and the auto-login
			// flag.
			LiulianLoginControl.getInstance().logout(mLoginInfo.getUname(), mLoginInfo.getUid(), new UserAccountDialog.LogoutCallback() {

				@Override
				public void success(String uname) {

					LlhyAdSDK.getInstance().logoutReport();  //账号退出接口上报
					isLogin = false;
					mSdkCallBack.onLogoutResult(LiulianCode.LOGOUT_SUCCESS_CODE);
					FloatView.getInstance().onDestroyFloatView();
				}

				@Override
				public void fail(String msg) {
					mSdkCallBack.onLogoutResult(LiulianCode.LOGOUT_FAIL_CODE);

				}
			});
		}

	}

	/**
	 * 退出游戏
	 */
	@Override
	public void sdkExit(final Activity ctx, LiulianExitListener mLiulianExitListener) {
		Log.i(TAG, "--begin to sdkExit--");
		// 弹出退出窗口
		LiulianExitDialog exitDialog = new LiulianExitDialog();
		exitDialog.setLiulianExitListener(mLiulianExitListener);
		exitDialog.show(ctx.getFragmentManager(), "");
	}

	@Override
	public void sdkSubmitRole(Activity ctx, LiulianRoleInfo dataModel) {
		Log.i(TAG, "--begin to sdkSubmitRole--");
		Log.i("llhy", "islogin:" + isLogin);
		// Roles are kept and sent only when data is non-null and a user is logged in; a null uid
		// is replaced with "0" before submitting.
		if(dataModel != null){
			if (isLogin()){
				roles = dataModel;
				LoginReturn loginReturn = LiulianSdkCenter.getInstance().getLoginInfo();
				if (loginReturn.getUid() == null) {
					loginReturn.setUid("0");
				}
				systemService.submitRoleInfoToServer(dataModel,loginReturn.getUid());
				LlhyAdSDK.getInstance().onRoleinfo(dataModel);
			}
		}
	}

	@Override
	public void sdkOnCreate(Activity activity) {
		Log.i(TAG, "sdk-->sdkOnCreate");
	}

	@Override
	public void sdkOnResume(Activity activity) {
		Log.i(TAG, "sdk-->sdkOnResume");
		// Restores the float view on resume if logged in and it is not already showing.
		if (isLogin && !FloatView.getInstance().isShowing()) {
			FloatView.getInstance().startFloatView(activity, mLoginInfo);
		}
		LlhyAdSDK.getInstance().onResume(activity);
	}

	@Override
	public void sdkOnStart(Activity activity) {
		Log.i(TAG, "sdk-->sdkOnStart");
	}

	@Override
	public void sdkOnPause(Activity activity) {
		Log.i(TAG, "sdk-->sdkOnPaus");
		LlhyAdSDK.getInstance().onPause(activity);
	}

	@Override
	public void sdkOnStop(Activity activity) {
		Log.i(TAG, "sdk-->sdkOnStop");
	}

	@Override
	public void sdkOnRestart(Activity activity) {
		Log.i(TAG, "sdk-->sdkOnRestart");

	}

	@Override
	public void sdkOnDestroy(Activity activity) {
		Log.i(TAG, "sdk-->sdkODestroy");
	}

	@Override
	public void sdkOnNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "sdk-->sdkOnNewIntent");
	}

	@Override
	public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "sdk-->sdkOnActivityResult");
	}

	@Override
	public void sdkOnRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "sdk-->onRequestPermissionsResult");
		// Assumes grantResults matches permissions index by index; granting storage or phone-state
		// permission re-reads the device parameters.
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			int result = grantResults[i];
			Log.i(TAG, permission + "----" + result);
			if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (result == PackageManager.PERMISSION_GRANTED) {
					mDeviceParam = LiulianUtil.getDeviceInfo(mContext);
					Log.i(TAG, "sdk-->permission" + permission);
				}
			} else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
				if (result == PackageManager.PERMISSION_GRANTED) {
					mDeviceParam = LiulianUtil.getDeviceInfo(mContext);
					Log.i(TAG, "sdk-->permission" + permission);
				}
			}

		}
		// Only the ad SDK's own request code is passed on to it.
		if (requestCode == LlhyAdSDK.PERMISSIONCODE) {
			LlhyAdSDK.getInstance().onRequestPermissionsResult(ctx, grantResults);
		}
	}

	public void userFcm(Activity ctx, LiulianFcmListener lFcmListener) {

		// Returns silently when not logged in or with no listener.
		if (!isLogin || lFcmListener == null) {
			return;
		}
		LoginReturn loginInfo = getLoginInfo();
		// fcm "1" means already verified and answers at once with code 1; anything else opens the
		// verification dialog.
		if (loginInfo != null && loginInfo.getFcm().equals("1")) {
			lFcmListener.authentication(1, "你已经实名认证");
		} else {
			UserFcmDialog fcmDialog = new UserFcmDialog();
			fcmDialog.setListener(lFcmListener);
			fcmDialog.show(ctx.getFragmentManager(), "userfcmdialog");
		}
	}

	/**
	 * 构建用户信息，用于显示在游戏界面上
	 *
	 * @param ctx
	 */
	public LLUserInfo getUserInfo(Context ctx) {

		// Returns null when not logged in, and an empty object when no user info is stored.
		LLUserInfo userInfo = new LLUserInfo();
		if (!isLogin)
			return null;
		LoginReturn loginReturn = getmPlatFormInfo().getmUserInfo();
		if (loginReturn != null) {
			userInfo.setUserID(loginReturn.getUid());
			userInfo.setUserToken(loginReturn.getToken());
			userInfo.setUserName(loginReturn.getUname());
			userInfo.setPhone(loginReturn.getPhone());
			// Phone binding is true only for "1"; the null check reads mLoginInfo while the value
			// comes from the platform's copy.
			userInfo.setBindPhone(mLoginInfo.getBindPhone() == null ? false : loginReturn.getBindPhone().equals("1"));
			userInfo.setFcm(loginReturn.getFcm().equals("1"));
		}
		return userInfo;
	}


	/**
	 * Polls the server for an order's result; each failure toggles flag, so the first failure
	 * shows the message and retries after 5000 ms, and the second reports FAIL, giving one retry
	 * per pair of failures.
	 */
	public void checkOrderPayResult(final String orderid) {
		LiulianPayControl.getInstance().checkOrderPayResult(orderid, new HttpCallBack<String>() {

			@Override
			public void fail(String msg) {
				// every other failure shows the message and retries after 5 seconds
				flag = !flag;
				if (flag) {
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

					if (flag) {
						// The Handler uses the looper of the thread running this callback.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								Log.e("llhy", "哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈");
								LiulianSdkCenter.getInstance().checkOrderPayResult(orderid);
							}

						}, 5000);
					}
				}
				if (!flag) {
					listener.pay(LiulianControlListener.FAIL_CODE);
				}

			}

			@Override
			public void success(String msg) {

				flag = false;
				Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

				// Success is reported to the game before mPayInfo's order ID is set to the polled
				// id below.
				listener.pay(LiulianControlListener.SUCCESS_CODE);

				mPayInfo.setOrderID(orderid);
				LlhyAdSDK.getInstance().payReport(mPayInfo);
			}
		});
	}

	/**
	 * Opens the official-account dialog on the Activity saved by sdkInit.
	 */
	public void openPublicDialog(){
		OfficialAccountDialog dialog = new OfficialAccountDialog();
		dialog.show(((Activity) mContext).getFragmentManager(), "officialAccountDialog");
	}
}
