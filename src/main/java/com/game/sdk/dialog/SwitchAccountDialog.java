/*
 * A welcome-back prompt that logs in automatically unless the user taps the switch button first.
 * onCreateView inflates the layout, fills the views and starts a one-second Timer. Each tick only
 * sends a message to mHander, which counts time down and, once it drops below zero, stops the
 * timer, calls autoLogin and closes the dialog. Tapping the button or cancelling stops the timer
 * and calls SwitchAccount instead. setSwitchAccountListener must run before the view is built,
 * because initView reads userName.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.game.sdk.util.RUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎回来提示框：倒计时结束后自动登录，点击按钮可切换账号
 */
public class SwitchAccountDialog extends DialogFragment {

    public Activity mContext;
    public Dialog mDialog;
    private Button  switchBtn;
    private TextView msgTv;
    private SwitchAccountListener mListener;
    private String  userName;
    private Timer   mTimer;
    private TimerTask   mtimerTask;
    /**
     * Milliseconds left. It starts at 2000 and loses 1000 on each tick.
     */
    private long    time = 2000;//时间

    /**
     * new Handler() binds to the Looper of the thread that constructs this fragment, and
     * handleMessage runs on that thread rather than on the Timer thread.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // Ticks at 0, 1000 and 2000 ms leave 1000, 0 and then -1000. Only the third tick
                // is below zero, so autoLogin fires about 2 s after the start. Exceptions are
                // printed and swallowed here.
                time = time - 1000;
                if (time < 0) {
                    stopTimer();
                    if (mListener != null) {
                        mListener.autoLogin();
                    }
                    dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public void startTimer() {
        mTimer = new Timer();
        mtimerTask = new TimerTask() {

            @Override
            public void run() {
                mHander.sendEmptyMessage(0);
            }
        };
        // There is no initial delay, so the first tick comes at once.
        mTimer.schedule(mtimerTask, 0, 1000);
    }

    /**
     * Both references are nulled after cancel, so calling this again does nothing more.
     */
    public void stopTimer() {
        if (mtimerTask != null) {
            mtimerTask.cancel();
            mtimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public void setSwitchAccountListener(String userName, SwitchAccountListener listener) {
        this.mListener = listener;
        this.userName = userName;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog() may return null. requestWindowFeature has to come before content is set,
        // which is why it runs before inflating.
        mDialog = getDialog();
        if (mDialog != null) {
            mDialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(0));
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout id is looked up by name at runtime in the host's package, not through R.
        View v = inflater.inflate(mContext.getResources()
                .getIdentifier(getLayoutId(), "layout", mContext.getPackageName()), container);
        initView(v);
        startTimer();
        return v;
    }

    public void initView(View view) {
        msgTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_switch_tv", "id"));
        msgTv.setText("亲爱的" + userName + "，欢迎回来");
        switchBtn = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_switch_bt", "id"));
        switchBtn.setVisibility(View.VISIBLE);
        switchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopTimer();
                mListener.SwitchAccount();
                dismiss();
            }
        });
    }

    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (mDialog != null && mDialog.getWindow() != null) {
            // Landscape uses the full height as the width and 0.8 of it as the height: 1920x1080
            // gives 1080x864. Portrait uses 0.8 of the width by the full height.
            if (dm.widthPixels > dm.heightPixels) {
                mDialog.getWindow().setLayout(dm.heightPixels, (int) (0.8 * dm.heightPixels));
            } else {
                mDialog.getWindow().setLayout((int) (0.8 * dm.widthPixels), dm.heightPixels);
            }
        }
    }

    /**
     * A cancel, such as pressing back, is handled like tapping switch, not like waiting for auto
     * login.
     */
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        try {
            stopTimer();
            if (mListener != null) {
                mListener.SwitchAccount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换消息提示框
     *
     * @param manager
     * @param name
     */
    public void show(FragmentManager manager, String name) {
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state has been saved.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, name);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public String getLayoutId() {
        return "llhy_swich_toast_layout";
    }

    public interface SwitchAccountListener {

        /**
         * 单击按钮
         */
        public void SwitchAccount();

        /**
         * 等待自动登录
         */
        public void autoLogin();
    }
}
