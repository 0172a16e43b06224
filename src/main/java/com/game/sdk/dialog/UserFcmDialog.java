/*
 * Real-name verification form. Confirm trims the name and ID number, rejects the input with a
 * toast if either is empty, shows a loading dialog, and sends name, uid, real name and ID to
 * userFcm. On success it toasts the server message, sets fcm to "1" on the SDK login info, reports
 * 1 to the optional listener and closes. On failure it toasts, reports 0 and stays open so the
 * user can retry.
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
import com.game.sdk.interfaces.LiulianFcmListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

/**
 * 此类用于实名认证
 *
 */
public class UserFcmDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText realNameEt;
    private EditText idEt;
    private Button confirmBtn;
    /**
     * Optional. It stays null when setListener is never called, as when UserAccountDialog opens
     * this form, and both callbacks check for it.
     */
    private LiulianFcmListener listener;
    @Override
    public String getLayoutId() {
        return "llhy_dialog_fcm";
    }

    @Override
    public void initView(View view) {
        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        realNameEt = (EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_et_fcm_name", "id"));
        idEt = (EditText) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_et_fcm_number", "id"));
        confirmBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_fcm_confirm", "id"));
        confirmBtn.setOnClickListener(this);
    }

    public void setListener(LiulianFcmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == confirmBtn) {//确定按钮
            final LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
            final String realName = realNameEt.getText().toString().trim();
            String idNumber = idEt.getText().toString().trim();
            // Because of trim, input that is only spaces counts as empty and is rejected before
            // any request.
            if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)){
                Toast.makeText(getActivity(), "姓名或身份证id不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            LoadingDialog.showDialogForLoading(getActivity());
            LiulianLoginControl.getInstance().userFcm(loginInfo.getUname(), loginInfo.getUid(), realName,
                    idNumber,
                    new HttpCallBack<String>() {
                        @Override
                        public void success(String msg) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            // Setting fcm to "1" is what makes UserAccountDialog refuse to open
                            // this form again.
                            LiulianSdkCenter.getInstance().getLoginInfo().setFcm("1");
                            if (listener != null){
                                listener.authentication(1,"实名认证成功");
                            }
                            dismiss();
                        }

                        @Override
                        public void fail(String msg) {
                            // The dialog is not dismissed here, so the entered values stay for
                            // another attempt.
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            if (listener != null){
                                listener.authentication(0,"未实名认证成功");
                            }
                        }
                    });
        }
    }
}
