/*
 * Account screen opened from the user center: initView takes the SDK's login info once, wires four
 * actions (change password, bind phone, real-name verification, logout) plus a close icon, and
 * tints the bound phone onto its row. Bind state gates two actions: the password dialog is blocked
 * when the bind flag is set to a value other than "1", and the bind dialog is blocked when it is
 * "1". Logout shows a loading dialog and asks LiulianLoginControl to log out by name and uid.
 * Either outcome reports logout code 1 to the SDK listener, closes the parent through
 * DismissListener and then closes this dialog.
 */
package com.game.sdk.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.StringUtil;
import com.game.sdk.view.LoadingDialog;

/**
 * 此类打开账户---个人中心
 *
 */
public class UserAccountDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView llhy_change_pwd;
    private TextView llhy_binding_phone;
    private TextView llhy_user_fcm;
    private Button llhy_user_logout;
    /**
     * Set by the parent user center; both logout callbacks call it without a null check, so
     * setListener must run before a logout can finish.
     */
    private UserCenterDialog.DismissListener listener;
    /**
     * Reference taken in initView; onClick reads its bind and fcm flags from here, not from a
     * fresh getLoginInfo() call.
     */
    private LoginReturn mLoginInfo;
    @Override
    public String getLayoutId() {
        return "llhy_dialog_account";
    }

    @Override
    public void initView(View view) {

        mLoginInfo  = LiulianSdkCenter.getInstance().getLoginInfo();
       //修改密码
        llhy_change_pwd = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_change_pwd", "id"));
        llhy_change_pwd.setOnClickListener(this);
        //绑定手机号
        llhy_binding_phone = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_binding_phone", "id"));
        llhy_binding_phone.setOnClickListener(this);
        //实名认证
        llhy_user_fcm = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_user_fcm", "id"));
        llhy_user_fcm.setOnClickListener(this);
        // The close icon dismisses only this dialog; the parent user center stays open.
        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img","id"));
        llhy_close_img.setOnClickListener(this);
        //注销
        llhy_user_logout = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_user_logout_btn", "id"));
        llhy_user_logout.setOnClickListener(this);

        // A bind flag of "1" means a phone is bound. The phone is passed through
        // StringUtil.phoneToSc and appended to the row label after two tabs.
        if (mLoginInfo.getBindPhone() != null && mLoginInfo.getBindPhone().equals("1")) {
            String telephone = StringUtil.phoneToSc(mLoginInfo.getPhone());
            String string = llhy_binding_phone.getText() + "\t\t" + telephone;
            // indexOf marks where the phone text starts so that only the phone part is tinted. For
            // example, a 5-character label plus two tabs puts it at index 7, and the span runs
            // from 7 to the end of the string.
            int indexOf = string.indexOf(telephone);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), indexOf, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            llhy_binding_phone.setText(spannableString);
        }
    }

    public void setListener(UserCenterDialog.DismissListener listener) {
        this.listener = listener;
    }

    public interface LogoutCallback {
        void success(String msg);

        void fail(String errMsg);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (llhy_change_pwd == v) {
            // A null bind flag fails the first test, so the password dialog opens. Only a non-null
            // value other than "1" shows the toast and returns.
            if (mLoginInfo.getBindPhone() != null && !mLoginInfo.getBindPhone().equals("1")){
                Toast.makeText(getActivity(), "修改密码，请先绑定手机" , Toast.LENGTH_SHORT).show();
                return;
            }
            ChangePwdDialog changePwdDialog = new ChangePwdDialog();
            changePwdDialog.show(getFragmentManager(), "changepwd");
        } else if (llhy_binding_phone == v) {
            // Binding is refused only when the flag is exactly "1"; a null or any other value
            // opens BingPhoneDialog.
            if (mLoginInfo.getBindPhone() != null && mLoginInfo.getBindPhone().equals("1")){
                Toast.makeText(getActivity(), "你已经绑定了手机" , Toast.LENGTH_SHORT).show();
                return;
            }
            BingPhoneDialog bingPhoneDialog = new BingPhoneDialog();
            bingPhoneDialog.show(getFragmentManager(), "bingdingphone");
        } else if (llhy_user_fcm == v) {
            // An fcm value of "1" means verification is done. UserFcmDialog sets it to "1" on
            // success, so reopening this row after that shows the toast.
            if (mLoginInfo.getFcm().equals("1")){
                Toast.makeText(getActivity(), "你已经完成了实名认证" , Toast.LENGTH_SHORT).show();
                return;
            }
            UserFcmDialog userFcmDialog = new UserFcmDialog();
            userFcmDialog.show(getFragmentManager(), "userfcm");
        } else if (llhy_user_logout == v) {
            LoadingDialog.showDialogForLoading(getActivity(), "正在注销...");
            // Login info is fetched again here instead of using mLoginInfo; the name and uid sent
            // to logout come from this call.
            final LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
            LiulianLoginControl.getInstance().logout(loginInfo.getUname(), loginInfo.getUid(), new LogoutCallback() {
                @Override
                public void success(String msg) {

                    // The success and fail paths are identical: both report logout code 1. If the
                    // SDK listener is null, neither the parent nor this dialog is dismissed.
                    if (LiulianSdkCenter.getInstance().listener != null) {
                        LiulianSdkCenter.listener.logout(1);
                        listener.onDismiss();
                        dismiss();
                    }
                }

                @Override
                public void fail(String errMsg) {
                    if (LiulianSdkCenter.getInstance().listener != null) {
                        LiulianSdkCenter.listener.logout(1);
                        listener.onDismiss();
                        dismiss();
                    }
                }
            });
        } else if (llhy_close_img == v) {
            dismiss();
        }
    }
}
