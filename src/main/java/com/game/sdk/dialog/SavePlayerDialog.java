/*
 * Shows four buttons on a fixed-size dialog that can't be cancelled. Three of them call
 * SavePlayCallBack.dismiss() so the owner can close its own UI, and the first also opens
 * CustomerDialog. The continue button notifies no one. Every click then closes this dialog.
 */
package com.game.sdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.game.sdk.util.RUtil;

public class SavePlayerDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button payErrorBtn;
    private Button payResetOrderBtn;
    private Button payCancelBtn;
    private Button continueBtn;

    private SavePlayCallBack mListener;
    public SavePlayerDialog() {
    }

    /**
     * The listener lives only in this field and not in the arguments, so an instance made with the
     * empty constructor holds none.
     */
    public SavePlayerDialog(SavePlayCallBack listener) {
        this.mListener=listener;
    }

    @Override
    public void initView(View v) {
        payErrorBtn = v.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_kf_btn", "id"));
        payResetOrderBtn = v.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_order_btn", "id"));
        payCancelBtn = v.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_cancel_btn", "id"));
        continueBtn = v.findViewById(RUtil.getRInfo(getActivity(), "llhy_saveplayer_continue_btn", "id"));
        payErrorBtn.setOnClickListener(this);
        payResetOrderBtn.setOnClickListener(this);
        payCancelBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == payErrorBtn) {
            mListener.dismiss();
            new CustomerDialog().show(mContext.getFragmentManager(),"xxContactCustomerServicesDialog");
        } else if (view == payResetOrderBtn) {
            mListener.dismiss();
        } else if (view == payCancelBtn) {
            mListener.dismiss();
        } else if (view == continueBtn) {
            // 继续：只关闭本对话框，不通知回调
        }
        // Runs after every branch, including a click on a view that matches none of the four
        // buttons.
        dismissAllowingStateLoss();
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_save_player";
    }
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if(mDialog != null && mDialog.getWindow() != null){
            // Makes a square from the shorter screen side: a 1920x1080 landscape screen gives 0.65
            // * 1080 = 702 px each way. Portrait uses 0.65 of the width. The back key and outside
            // touches are then disabled.
            if(dm.widthPixels > dm.heightPixels){
            mDialog.getWindow().setLayout((int) (0.65 * dm.heightPixels), (int) (0.65 * dm.heightPixels));
            } else {
            mDialog.getWindow().setLayout((int) (0.65 * dm.widthPixels), (int) (0.65 * dm.widthPixels));
            }
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }
    public interface SavePlayCallBack{
        public void dismiss();
    }
}
