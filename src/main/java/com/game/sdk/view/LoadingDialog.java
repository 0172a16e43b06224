package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.game.sdk.util.RUtil;

/**
 * 全局加载框，同一时间只显示一个
 */
public class LoadingDialog {

    private static Dialog mLoadingDialog;

    public static void showDialogForLoading(Context context) {
        showDialogForLoading(context, "加载中...", true);
    }

    public static void showDialogForLoading(Context context, String msg) {
        showDialogForLoading(context, msg, true);
    }

    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        cancelDialogForLoading();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(RUtil.getRInfo(context, "llhy_dialog_loading", "layout"));
        TextView msgTv = (TextView) dialog.findViewById(RUtil.getRInfo(context, "tv_loadview_msg", "id"));
        msgTv.setText(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mLoadingDialog = dialog;
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }
}
