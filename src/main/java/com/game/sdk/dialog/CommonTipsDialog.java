/*
 * Two-button tip dialog whose message and button labels depend on a type code. The type is passed
 * through the arguments Bundle and read back in initView, where it selects the text. Only
 * TIPS_TYPE_FCM has a message and custom labels; any other type shows an empty message and the
 * layout's default labels. Confirm and cancel each dismiss first and then notify the optional
 * listener, while close only dismisses.
 */
package com.game.sdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.RUtil;

public class CommonTipsDialog extends BaseDialogFragment implements
        View.OnClickListener {

    public static final int TIPS_TYPE_FCM = 1;//未实名认证提示
    /**
     * No branch handles this type, so it shows an empty message.
     */
    public static final int TIPS_TYPE_Test = 2;

    private Button mCancelBtn, mConfirmBtn;
    private int tipsType;
    private boolean isFoucse = false;
    private TextView mTipsTv;
    /**
     * Set only by the two-argument constructor; with the other constructors it stays null and
     * button clicks only dismiss.
     */
    private OnTipBtnOnClickListener mListener;

    public CommonTipsDialog() {
    }

    /**
     * Keeping the type in the arguments Bundle rather than a field lets it be read back in
     * initView.
     */
    public CommonTipsDialog(int tipsType) {
        Bundle args = new Bundle();
        args.putInt("tipsType", tipsType);
        setArguments(args);
    }

    public CommonTipsDialog(int tipsType, OnTipBtnOnClickListener l) {
        this(tipsType);
        this.mListener = l;
    }

    @Override
    public void initView(View view) {
        // Read here rather than in the constructor, so the message and labels below use the value
        // from the arguments.
        tipsType = getArguments().getInt("tipsType");
        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(
                getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);
        mCancelBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),
                "llhy_common_tip_left_btn", "id"));
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),
                "llhy_common_tip_right_btn", "id"));
        mConfirmBtn.setOnClickListener(this);

        mTipsTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),
                "llhy__common_tip_tv", "id"));
        mTipsTv.setText(getTipsMsg());

        setBtnText();
    }

    private void setBtnText() {
        if (tipsType == TIPS_TYPE_FCM) {
            mConfirmBtn.setText("立即认证");
            mCancelBtn.setText("稍后认证");
        }
    }

    private String getTipsMsg() {
        String msgStr = "";
        if (tipsType == TIPS_TYPE_FCM) {
            msgStr = "亲爱的小伙伴，请为您的游戏账号进行实名认证。按照文化部《网络游戏管理暂行办法》有关要求及您的个人权益保障，网络游戏用户需要使用有效实名认证，确保安全体验游戏！";
        }

        return msgStr;
    }

    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == mConfirmBtn) {
            // The dialog is dismissed before the listener runs, so any dialog the listener opens
            // is not stacked on this one.
            dismiss();
            if (mListener != null)
                mListener.onConfirm();
        } else if (v == mCancelBtn) {
            dismiss();
            if (mListener != null)
                mListener.onCancel();
        }
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_common_tips";
    }

    public interface OnTipBtnOnClickListener {
        void onConfirm();

        void onCancel();
    }
}
