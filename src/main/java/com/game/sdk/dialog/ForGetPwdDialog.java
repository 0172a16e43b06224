/*
 * Lets a user reset a forgotten password with an SMS code, in two steps driven by onClick. The
 * code button checks the account and phone, asks LiulianLoginControl to send a code, and starts
 * its countdown on success. The confirm button checks all five inputs and sends account, phone,
 * new password and code to the reset call, closing the dialog on success. onStart sizes the window
 * from the screen's shorter side.
 */
package com.game.sdk.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.CountDownTimerButton;
import com.game.sdk.view.LoadingDialog;

public class ForGetPwdDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText userPhoneEt;//注册时填写的手机号码
    private EditText userCodeEt;//验证码输入框
    private EditText userAccountEt;//需要找回密码的账号
    private CountDownTimerButton getCodeBtn;//获取验证码按钮；
    private EditText pwd_et;//新密码输入框
    private EditText pwd_again_et;//确认新密码输入框
    private Button confirmBtn;//确认修改按钮

    @Override
    public void initView(View view) {
        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        userAccountEt  = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_account_et", "id"));
        userPhoneEt = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_number_et", "id"));
        userCodeEt = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_code_et", "id"));
        pwd_et = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_pwd_et", "id"));
        pwd_again_et = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_again_et", "id"));
        getCodeBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_get_code_btn", "id"));
        getCodeBtn.setOnClickListener(this);
        confirmBtn = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_forget_pwd_reset_btn", "id"));
        confirmBtn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // All three shared inputs are read and trimmed on every click, including the close click,
        // so both button branches validate the same values.
        String phone =userPhoneEt.getText().toString().trim();
        String code = userCodeEt.getText().toString().trim();
        String account =userAccountEt.getText().toString().trim();
        if(v==llhy_close_img){
            dismiss();
        }else if(v ==getCodeBtn){
            Log.i("TAG", "onClick: --getCodeBtn---");
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(getActivity(), "请输入要找回的账号", Toast.LENGTH_SHORT).show();
            } else if (phone.length() != 11) {
                Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {

                LoadingDialog.showDialogForLoading(getActivity(), "请求中...");
                // Only a successful send starts the button's countdown, so after a failure the
                // button stays ready for another try.
                LiulianLoginControl.getInstance().getPhoneCode(phone,account, "1", new HttpCallBack<String>() {
                    @Override
                    public void success(String data) {
                        getCodeBtn.startTimer();
                        Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }else if(v==confirmBtn){
            String pwd = pwd_et.getText().toString().trim();
            String pwd_again = pwd_again_et.getText().toString().trim();

            // Checks run in a fixed order and stop at the first failure, so the user sees one
            // toast naming the earliest missing or wrong field. For example, an empty code
            // together with mismatched passwords reports the code first.
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(getActivity(), "请输入要找回的账号", Toast.LENGTH_SHORT).show();
            }else if (phone.length() != 11) {
                Toast.makeText(getActivity(), "请输入你绑定的手机号码", Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(code)) {
                Toast.makeText(getActivity(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(pwd)){
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(pwd_again)){
                Toast.makeText(getActivity(), "请再次输入密码", Toast.LENGTH_SHORT).show();
            }else if(!pwd.equals(pwd_again)){
                Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            }else{
                LoadingDialog.showDialogForLoading(getActivity(), "验证中...");
                // Arguments go in the order account, phone, pwd, code, whereas getPhoneCode above
                // takes phone before account.
                LiulianLoginControl.getInstance().resetPwd(account, phone, pwd, code, new HttpCallBack<String>() {
                    @Override
                    public void success(String data) {
                        Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                        // The dialog closes only after a successful reset; on failure it stays
                        // open and keeps the inputs.
                        dismiss();
                    }

                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_forget_pwd";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Resizing is skipped when the dialog or its window is null.
        if (mDialog != null && mDialog.getWindow() != null) {
            // Both dimensions come from the shorter screen side. Example: a 2400x1080 landscape
            // screen gives a window 864 wide by 918 tall (1080*0.8 and 1080*0.85).
            if (dm.widthPixels > dm.heightPixels) {
                //横屏
                mDialog.getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.85));
            } else {
                //竖屏
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.85));
            }

        }
    }
}
