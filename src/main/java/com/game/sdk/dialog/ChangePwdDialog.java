/*
 * Dialog for changing the logged-in account's password. Confirm checks in order that the old
 * password, the new password and the repeated new password are filled in and that the two new
 * entries match, then sends the old and new passwords with the account name through
 * LiulianLoginControl. On success it passes the account name and new password to addNewAccount and
 * closes while still attached.
 */
package com.game.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

public class ChangePwdDialog extends BaseDialogFragment implements
		View.OnClickListener {

	private EditText oldpwd_et, newpwd_et, newpwd_again_et;
	private Button comfirm;

	@Override
	public void initView(View view) {
		llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_close_img", "id"));
		llhy_close_img.setOnClickListener(this);

		oldpwd_et = (EditText) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_change_oldpwd_et", "id"));
		newpwd_et = (EditText) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_changepwd_newpwd_et", "id"));
		newpwd_again_et = (EditText) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_changepwd_again_et", "id"));
		comfirm = (Button) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_changepwd_confirm", "id"));
		comfirm.setOnClickListener(this);
	}

	@Override
	public String getLayoutId() {
		return "llhy_dialog_change_pwd";
	}

	@Override
	public void onClick(View v) {
		String oldpwd = oldpwd_et.getText().toString().trim();
		final String newpwd = newpwd_et.getText().toString().trim();
		// Despite its name, this holds the repeated new password from newpwd_again_et.
		String oldagainpwd = newpwd_again_et.getText().toString().trim();
		if (v == llhy_close_img) {
			dismiss();
		} else if (v == comfirm) {
			if (TextUtils.isEmpty(oldpwd)) {
				showToast("请输入旧密码");
				return;
			}
			if (TextUtils.isEmpty(newpwd)) {
				showToast("请输入新密码");
				return;
			}
			if (TextUtils.isEmpty(oldagainpwd)) {
				showToast("请再次输入新密码");
				return;
			}
			// Both sides were trimmed, so entries that differ only in leading or trailing spaces
			// count as equal.
			if (!(newpwd.equals(oldagainpwd))) {
				showToast("您输入的新密码不一致");
				return;
			}

			final LoginReturn info = LiulianSdkCenter.getInstance().getLoginInfo();
			LoadingDialog.showDialogForLoading(getActivity());
			LiulianLoginControl.getInstance().changePwd(info.getUname(),
					oldpwd, newpwd, new HttpCallBack<String>() {
						@Override
						public void success(String result) {
							// Uses mContext, set in onAttach, rather than getActivity.
							Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
							LiulianLoginControl.getInstance().addNewAccount(
									mContext, info.getUname(), newpwd);
							// Dismisses only while still attached, because the reply may arrive
							// after the fragment has left its activity.
							if (getActivity() != null) {
								dismiss();
							}
						}

						@Override
						public void fail(String result) {
							Toast.makeText(mContext, result,
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	private void showToast(String result) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
		}
	}
}
