/*
 * Dialog that binds a phone number to the logged-in account. The code button asks
 * LiulianLoginControl for an SMS code of type "2" and starts the countdown only when that
 * succeeds. The confirm button sends the account's name and ID with the phone and code. On success
 * it dismisses and updates the cached login info with a bound flag of "1" and the new phone. Phone
 * input is checked only for a length of 11.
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
import com.game.sdk.view.CountDownTimerButton;
import com.game.sdk.view.LoadingDialog;

public class BingPhoneDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private Button mConfirmBtn;
	private CountDownTimerButton mCodeBtn;
	private EditText et_phone, et_code;

	@Override
	public void initView(View view) {
		llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_close_img", "id"));
		llhy_close_img.setOnClickListener(this);
		mConfirmBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_binding_confirm_btn", "id"));
		mConfirmBtn.setOnClickListener(this);
		mCodeBtn = (CountDownTimerButton) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_binding_get_code_btn", "id"));
		mCodeBtn.setOnClickListener(this);
		et_phone = (EditText) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_binding_phone_number_et", "id"));
		et_code = (EditText) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_binding_phone_code_et", "id"));
	}

	@Override
	public String getLayoutId() {
		return "llhy_dialog_binding_phone";
	}

	@Override
	public void onClick(View v) {

		// Both fields and the login info are read on every click, including the close click.
		final String phone = et_phone.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		final LoginReturn info = LiulianSdkCenter.getInstance().getLoginInfo();

		if (v == llhy_close_img) {
			dismiss();
		} else if (v == mConfirmBtn) {
			// Only the length is checked, so any 11 characters pass, for example 13800138000.
			if (phone.length() != 11) {
				showToast("请输入正确的手机号码");
				return;
			}
			if (TextUtils.isEmpty(code)) {
				showToast("请输入短信验证码");
				return;
			}
			LoadingDialog.showDialogForLoading(getActivity(), "绑定中...");
			LiulianLoginControl.getInstance().bindingPhone(info.getUname(),
					info.getUid(), phone, code, new HttpCallBack<String>() {
						@Override
						public void success(String result) {
							// The cached login info is updated after dismissing, so other code
							// reading getLoginInfo sees bindPhone "1" and the new number.
							showToast(result);
							dismiss();
							LiulianSdkCenter.getInstance().getLoginInfo()
									.setBindPhone("1");
							LiulianSdkCenter.getInstance().getLoginInfo()
									.setPhone(phone);
						}

						@Override
						public void fail(String result) {
							showToast(result);
						}
					});
		} else if (v == mCodeBtn) {
			if (phone.length() != 11) {
				showToast("请输入正确的手机号码");
				return;
			}
			LiulianLoginControl.getInstance().getPhoneCode(phone,
					info.getUname(), "2", new HttpCallBack<String>() {
						@Override
						public void success(String result) {
							// The countdown starts only after the server accepts the request, so a
							// failed request leaves the button usable.
							mCodeBtn.startTimer();
							showToast(result);
						}

						@Override
						public void fail(String result) {
							showToast(result);
						}
					});
		}
	}

	private void showToast(String result) {
		// Callbacks can arrive after the dialog has detached, when getActivity returns null; in
		// that case the toast is skipped.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
		}
	}
}
