/*
 * Tells the user a new version exists and moves through three states held in pageType: asking for
 * storage permission, downloading, and installing. initView rebuilds the UpdateInfo from JSON in
 * the arguments, hides the later button for forced updates, and checkPermission picks PERMISSION
 * or UPDATE. The main button acts by state. It opens app settings, whose result runs
 * checkPermission again. It starts the download, whose callbacks show progress or failure, or
 * switch to INSTALL and launch the installer. Or it installs again. The later button opens the
 * login dialog and closes this one.
 */
package com.game.sdk.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.UpdateUtil;
import com.google.gson.Gson;

import java.io.File;

    /**
     * 检测更新对话框（含下载最新版本）
     */
    public class UpdateDialog extends BaseDialogFragment implements View.OnClickListener {
        /**
         * pageType only ever takes these three values, and onClick switches on them.
         */
        private static final int PERMISSION = 1;//无写入权限，需前往授权
        private static final int UPDATE     = 2;//有写入权限，可下载
        private static final int INSTALL    = 3;//下载完毕
        private int pageType = UPDATE;  //界面分为 ： 无写入权限  和   有写入权限
        private Button        btnNow;
        private Button        btnLater;        //以后再说
        private TextView      tvUpdateMsg;    //更新内容
        private ProgressBar   mProgressBar;
        private UpdateInfo    mUpdateInfo;

        public UpdateDialog() {
        }

        public UpdateDialog(UpdateInfo updateInfo) {
            Bundle args = new Bundle();
            // UpdateInfo is stored as Gson JSON in the arguments so it survives recreation, and
            // initView parses it back with the same class.
            args.putString("updateInfo", new Gson().toJson(updateInfo));
            setArguments(args);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Wrapped because getDialog() can be null. When it isn't, neither back nor an outside
            // touch can close the dialog.
            try {
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setCancelable(false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (mDialog != null && mDialog.getWindow() != null) {
                // Landscape 1920x1080 gives a 540x540 window (0.5 of the height each way).
                // Portrait at 1080 wide gives 864x648 (0.8 and 0.6 of the width).
                if (dm.widthPixels > dm.heightPixels) {
                    mDialog.getWindow().setLayout((int) (0.5 * dm.heightPixels), (int) (0.5 * dm.heightPixels));
                } else {
                    mDialog.getWindow().setLayout((int) (0.8 * dm.widthPixels), (int) (0.6 * dm.widthPixels));
                }
            }
        }

        public void initView(View view) {
            mUpdateInfo = new Gson().fromJson(getArguments().getString("updateInfo"), UpdateInfo.class);
            // Gson returns null when the stored string is null, and the dialog then closes before
            // any view is bound.
            if(mUpdateInfo == null){
                this.dismiss();
                return;
            }
            btnLater = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_update_later", "id"));
            btnLater.setOnClickListener(this);
            btnNow = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_update_now", "id"));
            btnNow.setOnClickListener(this);
            tvUpdateMsg = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_update_content", "id"));
            mProgressBar = (ProgressBar) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_update_probar", "id"));
            // A forced update hides the later button, so the only way forward is the main button.
            if(mUpdateInfo.getUpdateType() == UpdateInfo.UPDATE_FORCE){
                btnLater.setVisibility(View.GONE);
            }
            checkPermission();
        }

        private void checkPermission() {
            // The permission is read on every call, so coming back from settings with it granted
            // switches the page to UPDATE and its text. If it is still denied, the page stays on
            // PERMISSION.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                tvUpdateMsg.setText("版本已更新，需要手机读写权限方可更新~");
                btnNow.setText("前往授权");
                pageType = PERMISSION;
            } else {
                tvUpdateMsg.setText("版本已更新，请下载最新版本");
                btnNow.setText("立即更新");
                pageType = UPDATE;
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 101 is the request code that getToSystemSetUp uses.
            if(requestCode == 101){
                checkPermission();
            }
        }

        @Override
        public void onClick(View view) {
            if (view == btnLater) {
                // A new login dialog is shown on the host activity's fragment manager before this
                // one closes.
                LiulianLoginControl.getInstance().createLoginDialog(mContext).show(mContext.getFragmentManager(), "logindialog");
                dismiss();
            } else if (view == btnNow) {
                switch (pageType) {
                    case PERMISSION:
                        getToSystemSetUp();
                        break;
                    case UPDATE:
                        updateFromServer();
                        break;
                    // Reached only after a successful download. It installs from
                    // UpdateUtil.getApkFileAbPath() rather than from the File the callback
                    // received.
                    case INSTALL:
                        mProgressBar.setVisibility(View.INVISIBLE);
                        tvUpdateMsg.setVisibility(View.VISIBLE);
                        tvUpdateMsg.setText("下载完成，请点击立即安装");
                        UpdateUtil.installApk(getActivity(), UpdateUtil.getApkFileAbPath());
                        break;
                }
            }
        }

        private void updateFromServer() {
            // The progress bar takes the message's place while downloading. Each callback below
            // makes its view changes through mContext.runOnUiThread.
            mProgressBar.setVisibility(View.VISIBLE);
            tvUpdateMsg.setVisibility(View.INVISIBLE);
            UpdateUtil.downloadNewApk(getActivity(),mUpdateInfo.getNewVersionUrl(),new DownLoadListener() {
                @Override
                public void onDownloading(int progress) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setProgress(progress);
                        }
                    });
                }

                @Override
                public void onDownloadSuccess(final File file) {
                    Log.e("llhy","file==null?"+file);
                    // A null file changes nothing, so the progress bar stays on screen.
                    if(file!=null){
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvUpdateMsg.setText("下载完成,点击安装");
                                mProgressBar.setVisibility(View.GONE);

                                // The later button is hidden and pageType becomes INSTALL, so
                                // tapping the main button again reinstalls. The installer is also
                                // launched right away.
                                btnLater.setVisibility(View.GONE);
                                tvUpdateMsg.setVisibility(View.VISIBLE);
                                btnNow.setText("立即安装");
                                pageType = INSTALL;
                                UpdateUtil.installApk(mContext, file.getPath());
                            }
                        });
                    }
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // pageType stays UPDATE, so tapping the main button again retries the
                            // download.
                            tvUpdateMsg.setText("更新失败，请检查网络配置~");
                            mProgressBar.setVisibility(View.GONE);
                            tvUpdateMsg.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }

        /**
         * Opens this app's details page in system settings. The result comes back to
         * onActivityResult with code 101.
         */
        public void getToSystemSetUp() {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 101);
        }

        @Override
        public String getLayoutId() {
            return "llhy_dialog_update";
        }

        /**
         * updateFromServer implements this inline and passes it to UpdateUtil.downloadNewApk.
         */
        public interface DownLoadListener{
            void onDownloading(int progress);
            void onDownloadSuccess(File file);
            void onDownloadFailed(Exception e);
        }
    }
