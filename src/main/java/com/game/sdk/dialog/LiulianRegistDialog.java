/*
 * Registers a new account from a name and password that the server can pre-fill with a random
 * pair. initView requests that pair at once, and the refresh image asks for a new one;
 * getRandomAccount throttles both. The confirm button checks the agreement box and input lengths,
 * then blocks repeat taps with isReging before calling LiulianLoginControl.quickRegist. On success
 * it passes the credentials to LiulianSdkCenter.registSuccess, clears the login control's dialogs
 * and closes. It also passes along, as isRandom, whether the submitted name still equals the last
 * random name.
 */
package com.game.sdk.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.RandomAccount;
import com.game.sdk.net.model.RegisterModel;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.view.CustomEditText;
import com.game.sdk.view.LoadingDialog;

public class LiulianRegistDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private CustomEditText pwd_et, account_et;
	private ImageView refreshAccount;
	private TextView userAgreet;
	private TextView userPrivacy;
	private CheckBox checkBox;

	private Button confirmBtn;

	/**
	 * True when the submitted account equals the last server-generated name, meaning the player
	 * kept the random one.
	 */
	private boolean isRandom = false;

	/**
	 * The last pair returned by refreshAccount; it stays null until the first successful refresh,
	 * so isRandom is false before then.
	 */
	private String mRandomAccount, mRandomPassword;

	/**
	 * Epoch milliseconds of the last accepted random-account request; the starting value of 0 lets
	 * the first request through.
	 */
	private long time = 0;

	// 两次请求间隔时间
	private static final int MIN_TIME = 2000;

	/**
	 * Set just before quickRegist and cleared in both callbacks, so only one registration request
	 * is in flight at a time.
	 */
	private boolean isReging = false;

	@Override
	public void initView(View view) {
		llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_close_img", "id"));
		llhy_close_img.setOnClickListener(this);

		confirmBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_regist_confirm_btn", "id"));
		confirmBtn.setOnClickListener(this);

		pwd_et = (CustomEditText) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_regist_pwd_et", "id"));

		account_et = (CustomEditText) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_regist_account_et", "id"));

		userAgreet = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_register_agreement_tv", "id"));
		userAgreet.setOnClickListener(this);

		userPrivacy = (TextView) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_register_privacy_tv", "id"));
		userPrivacy.setOnClickListener(this);

		refreshAccount = (ImageView) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_regist_reflsh_account", "id"));
		refreshAccount.setOnClickListener(this);

		checkBox = (CheckBox) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_register_agreement_cb", "id"));

		getRandomAccount();
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed on every click, though only the confirm branch uses
		// them.
		final String account = account_et.getText().toString().trim();
		final String pwd = pwd_et.getText().toString().trim();
		if (v == llhy_close_img) {
			dismiss();
			// 用户协议
		} else if (v == userAgreet) {
			startActivity(new Intent(getActivity(),
					LiulianAgreementActivity.class).putExtra("type", 1));
			// 隐私协议
		} else if (v == userPrivacy) {
			startActivity(new Intent(getActivity(),
					LiulianAgreementActivity.class).putExtra("type", 2));
			// 刷新账号
		} else if (v == refreshAccount) {
			getRandomAccount();
		} else if (v == confirmBtn) {
			// Checks run in this order: agreement, non-empty fields, lengths, then in-flight
			// state. The first one that fails shows its toast and stops.
			if (!checkBox.isChecked()) {
				Toast.makeText(getActivity(), "请勾选用户隐私协议", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(getActivity(), "账号不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// Lengths count trimmed characters and must be 3 to 20 inclusive, so "ab" is rejected
			// and a 20-character name passes.
			if (account.length() > 20 || account.length() < 3) {
				Toast.makeText(getActivity(),
						"账号必须是3~20位数字、字母或下划线", Toast.LENGTH_SHORT).show();
				return;
			}

			if (pwd.length() > 20 || pwd.length() < 3) {
				Toast.makeText(getActivity(), "密码必须是3~20位数字加字母组合", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (isReging) {
				showToast("正在注册中，请勿重复点击");
				return;
			}

			// Compares the trimmed text, so changing even one character of the random name makes
			// this false.
			isRandom = account.equals(mRandomAccount);

			isReging = true;

			LoadingDialog.showDialogForLoading(getActivity(), "正在注册...");

			LiulianLoginControl.getInstance().quickRegist(account, pwd,
					new HttpCallBack<RegisterModel>() {

						@Override
						public void fail(String message) {
							showToast(message);
							isReging = false;
						}

						@Override
						public void success(RegisterModel result) {
							isReging = false;
							showToast("注册成功");
							LiulianSdkCenter.getInstance().registSuccess(
									account, pwd, isRandom);
							LiulianLoginControl.getInstance().clearAllDialog();

							LiulianRegistDialog.this.dismiss();
						}
					});
		}
	}

	private void getRandomAccount() {
		long current = System.currentTimeMillis();
		// Refuses calls within 2000 ms of the last accepted one without updating time. For
		// example, after a call accepted at t, a tap at t+1500 is refused and one at t+2100 is
		// accepted.
		if (current - time < MIN_TIME) {
			Log.e("llhy", "随机账号注册请求过于频繁");
			ToastUtils.toastShow(getActivity(), "请求过于频繁，1秒后重试");
			return;
		}
		time = current;
		LoadingDialog.showDialogForLoading(getActivity());
		LiulianLoginControl.getInstance().refreshAccount(
				new HttpCallBack<RandomAccount>() {

					@Override
					public void success(RandomAccount result) {
						// Fills the form and remembers the pair so confirm can tell whether the
						// player kept it.
						account_et.setText(result.getUname());
						pwd_et.setText(result.getPwd());

						mRandomAccount = result.getUname();
						mRandomPassword = result.getPwd();
					}

					@Override
					public void fail(String message) {
						showToast(message);
					}
				});
	}

	public void showToast(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public String getLayoutId() {
		return "llhy_dialog_regist";
	}
}
