/*
 * Shows a new account and password, saves a screenshot once the layout has been drawn, and closes
 * itself after a short countdown. initView reads both values from the arguments bundle that the
 * two-argument constructor fills, posts the screenshot, and starts a Timer whose ticks move to the
 * UI thread to update the countdown label. onDismiss cancels that timer. beginToScreenshot1,
 * beginToScreenshot2 and getViewBitmap are other ways to capture a view, and the first two pass
 * their bitmap to savePicture.
 */
package com.game.sdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class QuickRegistDialog extends BaseDialogFragment{
    public static final String TAG=QuickRegistDialog.class.getSimpleName();
    private TextView tvAccount;
    private TextView tvPwd;
    private TextView tvTime;
    /**
     * Seconds left. Each tick subtracts one before the label is updated, so the first label reads
     * 4.
     */
    private int time=5;
    private String pwd;
    private String account;
    private Timer mTimer;

    public QuickRegistDialog() {
    }

    /**
     * The values are kept in the arguments bundle, not in fields, so initView can still read them
     * from getArguments() when the framework rebuilds the fragment with the no-argument
     * constructor.
     */
    public QuickRegistDialog(String account, String pwd) {
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("pwd", pwd);
        setArguments(args);
    }

    @Override
    public void initView(View view) {
        account = getArguments().getString("account");
        pwd = getArguments().getString("pwd");
        tvAccount = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist_account", "id"));
        tvPwd = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist_pwd", "id"));
        tvAccount.setText(account);
        tvPwd.setText(pwd);
        tvTime = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_quick_regist_time", "id"));
        // Posting delays the capture until the view is attached and drawn. The toast appears only
        // when beginToScreenshot3 returns true.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (beginToScreenshot3()) {
                    Toast.makeText(getActivity(),"截图已存至相册",Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTimer = new Timer();
        // The first tick comes after 100 ms and then one every second. Starting from 5, the labels
        // read 4, 3, 2, 1, 0, and dismiss runs on the fifth tick, about 4.1 s in. Timer runs on
        // its own thread, so the view work goes through runOnUiThread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        tvTime.setText(time + "s后自动关闭");
                        if (time<=0){
                            dismiss();
                        }
                    }
                });
            }
        },100L,1000L);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling here stops later ticks from touching the views or calling dismiss again.
        // Nulling the field lets a second onDismiss skip this block.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Returns false only when the helper throws IllegalAccessException, which is printed and not
     * rethrown.
     */
    public boolean beginToScreenshot3() {
        try {
            LiulianUtil.takeScreenShot(getActivity());
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void beginToScreenshot2(View v){
        // RGB_565 has no alpha channel, so the canvas is filled white before the view draws onto
        // it.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(canvas);
        savePicture(bitmap);
    }

    private void beginToScreenshot1(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache is read one second later on a Handler bound to the calling thread's
        // Looper. It is destroyed after saving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = view.getDrawingCache();
                savePicture(bitmap);
                view.destroyDrawingCache();
            }
        }, 1000);
    }

    public Bitmap getViewBitmap(View v) {
        // Both specs are UNSPECIFIED with size 0, so the view measures to its own preferred size,
        // and layout then places it at (0,0) at that size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 简历视图和布局给定的维度
        v.measure(w, h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        //设置缓存
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_quick_regist";
    }

    public void savePicture(Bitmap bitmap) {
        if (bitmap == null) {
            Log.i(TAG, "savePicture: --------------图片为空------");
            return;
        }
        File foder = new File(Environment.getExternalStorageDirectory(), SystemUtil.getAppName(getActivity()));
        Log.i(TAG, "foder:" + foder);
        if (!foder.exists()) {
            foder.mkdirs();
        }
        // The name is the current time in whole seconds: 12345678 ms becomes "12345.png". Two
        // saves within the same second therefore use the same file.
        String fileName = System.currentTimeMillis() / 1000 + ".png";
        File file = new File(foder, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse("file://" + file.getPath());
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);//这里传入一个带有文件路径的Uri
        getActivity().sendBroadcast(intent);
        Log.i(TAG, "快速注册截图已保存至：" + uri);
    }
}
