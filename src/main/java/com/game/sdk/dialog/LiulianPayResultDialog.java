/*
 * Asks the player, after a web payment, whether to go back or continue, and reports the choice
 * through the PayResultCall passed to the constructor. Each button calls its callback method first
 * and then dismisses, so the caller learns the choice before the dialog closes. Back key and
 * outside taps are ignored.
 */
package com.game.sdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.game.sdk.activity.LiulianWebPayActivity;
import com.game.sdk.util.RUtil;

public class LiulianPayResultDialog extends BaseDialogFragment {

    private Button cancelBtn, continueBtn;

    private LiulianWebPayActivity.PayResultCall mCallBack;

    /**
     * The callback is required, because both buttons call it without a null check.
     */
    public LiulianPayResultDialog(LiulianWebPayActivity.PayResultCall mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void initView(View view) {
        cancelBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),
                "llhy_pay_result_goback", "id"));
        continueBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(),
                "llhy_pay_result_continue", "id"));

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallBack.cancel();
                dismiss();
            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCallBack.goOn();
                dismiss();
            }
        });
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_pay_result";
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog may return null; in that case the exception is logged and the sizing below
        // still runs.
        try {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        if (null != mDialog && null != mDialog.getWindow()) {
            // Landscape uses a square 80% of the screen height. Portrait uses 60% by 50% of the
            // width, e.g. width 1080 gives 648x540.
            if (dm.widthPixels > dm.heightPixels) {
                mDialog.getWindow().setLayout((int) (0.8 * dm.heightPixels),
                        (int) (0.8 * dm.heightPixels));
            } else {
                mDialog.getWindow().setLayout((int) (0.6 * dm.widthPixels),
                        (int) (0.5 * dm.widthPixels));
            }
        }
    }
}
