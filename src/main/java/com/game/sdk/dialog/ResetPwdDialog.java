/*
 * Asks for a new password twice, checks it locally and sends it through the login control's
 * resetPwd. The confirm handler tests, in order, for an empty first field, an empty second field
 * and a mismatch, and shows a toast for the first failure only. Only a matching pair shows the
 * loading dialog and starts the request. setuName has to be called before confirm, since uName is
 * passed on as is.
 */
package com.game.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

public class ResetPwdDialog extends BaseDialogFragment implements View.OnClickListener {
    private Button confirmBtn;
    private EditText pwd_et;
    private EditText pwd_again_et;
    private String uName;
    private String code;

    public void setuName(String uName) {
        this.uName = uName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void initView(View view) {
        // llhy_close_img is declared in the base class, and onClick compares the clicked view
        // against this reference.
        llhy_close_img = (ImageView)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        confirmBtn = (Button)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_reset_pwd_confirm", "id"));
        confirmBtn.setOnClickListener(this);

        pwd_et = (EditText)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_pwd_et", "id"));
        pwd_again_et = (EditText)view.findViewById(RUtil.getRInfo(getActivity(), "llhy_resetpwd_again_et", "id"));

    }

    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == confirmBtn) {
            // Both inputs are trimmed first, so " abc " matches "abc" and a field of only spaces
            // counts as empty.
            String pwd = pwd_et.getText().toString().trim();
            String pwdAgain = pwd_again_et.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(pwdAgain)) {
                Toast.makeText(getActivity(), "请再次输入密码", Toast.LENGTH_SHORT).show();
            } else
            if (!pwd.equals(pwdAgain)) {
                Toast.makeText(getActivity(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                LoadingDialog.showDialogForLoading(getActivity());
                // The second argument is the literal "phone" and the fourth is an empty string. On
                // failure the server's message is shown; on success this dialog closes.
                LiulianLoginControl.getInstance().resetPwd(uName, "phone", pwd, "", new HttpCallBack<String>() {
                    @Override
                    public void fail(String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(String data) {
                        Toast.makeText(getActivity(), "重置密码成功", Toast.LENGTH_SHORT).show();
                        ResetPwdDialog.this.dismiss();
                    }
                });
            }
        }
    }
    @Override
    public String getLayoutId() {
        return "llhy_dialog_reset_pwd";
    }
}
