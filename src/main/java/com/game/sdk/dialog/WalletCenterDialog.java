/*
 * Wallet panel. initView binds the buttons and calls getBalance; on success it hides the progress
 * bar, saves wzAmount into the SDK login info and displays it, and on failure it only hides the
 * progress bar. The charge and exchange buttons open child dialogs that receive the currently
 * displayed balance text and dialogListener; onBack writes their returned text into the balance
 * view. onResume also shows the saved balance when the SDK's isBalanceChange flag is set, then
 * clears the flag so that change is applied once.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.interfaces.LiulianDialogListener;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BalanceInfo;
import com.game.sdk.util.RUtil;

/**
 * 流联钱包
 *
 */
public class WalletCenterDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button llhy_wallet_exchange_btn;
    private Button llhy_wallet_charge_btn;
    private TextView llhy_wallet_balance;
    private ProgressBar mProgressbar;

    @Override
    public String getLayoutId() {
        return "llhy_dialog_wallet_center";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is set to the attaching activity.
        mContext = activity;
    }

    @Override
    public void initView(View view) {
        llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img","id"));
        llhy_close_img.setOnClickListener(this);
        llhy_wallet_exchange_btn = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_exchange_btn", "id"));
        llhy_wallet_exchange_btn.setOnClickListener(this);
        llhy_wallet_charge_btn = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_charge_btn", "id"));
        llhy_wallet_charge_btn.setOnClickListener(this);
        //余额
        llhy_wallet_balance = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_balance", "id"));
        mProgressbar = (ProgressBar) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_wallet_center_pro", "id"));
        LiulianLoginControl.getInstance().getBalance(new HttpCallBack<BalanceInfo>() {
            @Override
            public void success(BalanceInfo info) {
                Log.i("llhy","getBalance-success-msg:"+info.toString());
                mProgressbar.setVisibility(View.GONE);
                //保存钱包余额
                LiulianSdkCenter.getInstance().getLoginInfo().setWalletBalance(info.getWzAmount());
                llhy_wallet_balance.setText(info.getWzAmount());
            }

            @Override
            public void fail(String msg) {
                Log.i("llhy","getBalance-fail-msg:"+msg);
                mProgressbar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Passed to both child dialogs; whatever text they return in onBack replaces the balance on
     * display, with no parsing.
     */
    LiulianDialogListener dialogListener = new LiulianDialogListener() {
        @Override
        public void onBack(String content) {
            Log.i("llhy", "====================== 看看来不来这里 =======================" + content);
            llhy_wallet_balance.setText(content);
        }
    };

    @Override
    public void onResume() {
        //控制余额展示内容
        Log.i("llhy", "====================== 看看来不来这里 ======================="+LiulianSdkCenter.getInstance().isBalanceChange+"\n"+ LiulianSdkCenter.getInstance().getLoginInfo().getWalletBalance());
        // The flag is consumed here. Once onResume shows the saved balance, it is reset to false,
        // and later resumes leave the view alone until the flag is set again.
        if (LiulianSdkCenter.getInstance().isBalanceChange) {
            //说明钱包余额变动
            llhy_wallet_balance.setText(LiulianSdkCenter.getInstance().getLoginInfo().getWalletBalance());
            LiulianSdkCenter.getInstance().isBalanceChange = false;
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == llhy_close_img) {
            dismiss();
        } else if (v == llhy_wallet_charge_btn) {  //充点
            // The balance is passed as the text currently in the view, which may be from before
            // getBalance has returned.
            WalletChargeDialog dialog = new WalletChargeDialog(llhy_wallet_balance.getText().toString(), dialogListener);
            dialog.show(getFragmentManager(), "chargeDialog");
        } else if (v == llhy_wallet_exchange_btn) { //提点
            WalletExchangeDialog dialog = new WalletExchangeDialog(llhy_wallet_balance.getText().toString(), dialogListener);
            dialog.show(getFragmentManager(), "exchangeDialog");
        }
    }
}
