/*
 * Shows the checkout dialog for an order set through setPayInfo, lets the player pick WeChat (type
 * 1) or Alipay (type 2), and hands the chosen channel to a web pay screen. setPayInfo has to run
 * before the view is built, because initView dismisses the dialog at once when payInfo is null. On
 * confirm, the dialog checks that the matching client app is installed and asks LiulianPayControl
 * for a pay URL keyed by channel code and order id. It then starts LiulianWebPayActivity with that
 * URL and closes. Every dismissal clears LiulianSdkCenter.isGetOrderIng, so another order can be
 * requested afterward.
 */
package com.game.sdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.activity.LiulianWebPayActivity;
import com.game.sdk.center.LiulianPayControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.FinalPayInfo;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constants;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.LoadingDialog;

public class LiulianPayDialog extends BaseDialogFragment implements View.OnClickListener {

    private LinearLayout layout_wx, layout_zfb, llhy_pay_hotline_layout;
    private ImageView img_wx, img_zfb;
    private Button btn_confirm;
    private TextView tv_pay_money, tv_pay_desc, tvPhone;

    // 1 表示微信支付  2 表示支付宝
    private int type = 1;

    /**
     * Channel codes sent to the server: PAY_WX is used when type is 1, and PAY_ZFB for any other
     * type.
     */
    private String PAY_ZFB = "ALIPAY-APP";

    private String PAY_WX = "WXPAY-APP";

    /**
     * Order being paid; initView's null check guards it before the display code and both pay
     * methods read it.
     */
    private LiulianPayInfo payInfo;

    @Override
    public void initView(View view) {
        llhy_close_img = (ImageView) view.findViewById(RUtil
                .getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(this);

        layout_zfb = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_zfb", "id"));
        layout_zfb.setOnClickListener(this);

        layout_wx = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_wx", "id"));
        layout_wx.setOnClickListener(this);

        llhy_pay_hotline_layout = (LinearLayout) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_hotline_layout", "id"));

        img_wx = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_wx_sel", "id"));

        img_zfb = (ImageView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_zfb_sel", "id"));

        btn_confirm = (Button) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_confirm", "id"));
        btn_confirm.setOnClickListener(this);

        tv_pay_money = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_price", "id"));
        tv_pay_desc = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_productdesc", "id"));

        tvPhone = (TextView) view.findViewById(RUtil.getRInfo(getActivity(), "llhy_pay_customer_phone", "id"));
        // With no hotline configured, the row is made invisible rather than gone, so it still
        // keeps its space in the layout.
        if (!TextUtils.isEmpty(Constants.HOTLINE)) {
            llhy_pay_hotline_layout.setVisibility(View.VISIBLE);
            tvPhone.setText("" + Constants.HOTLINE);
        } else {
            llhy_pay_hotline_layout.setVisibility(View.INVISIBLE);
        }

        // Without an order there is nothing to show or pay, so the dialog closes before any field
        // is filled.
        if (payInfo == null) {

            dismiss();
            return;
        }

        Log.i("llhy", "payinfo:" + payInfo.toString());
        tv_pay_money.setText("" + payInfo.getPrice()); // 支付价格
        tv_pay_desc.setText("" + payInfo.getProductName()); // 展示商品名称
        // Brings the check marks in line with the current type, which defaults to 1 (WeChat).
        resetPaySelect();
    }

    @Override
    public void onClick(View v) {
        // The state-loss variant of dismiss does not throw if the tap comes after the host
        // activity has saved its state.
        if (v == llhy_close_img) {
            dismissAllowingStateLoss();
        } else if (v == layout_wx) {
            type = 1;
            resetPaySelect();
        } else if (v == layout_zfb) {
            type = 2;
            resetPaySelect();
        } else if (v == btn_confirm) {
            // Any type other than 1 takes the Alipay path, which matches the else branch in
            // resetPaySelect.
            if (type == 1) {
                payBywx();
            } else {
                payByzfb();
            }
        }
    }

    /**
     * Opens SavePlayerDialog; when its dismiss callback fires, it also closes this dialog through
     * the outer instance.
     */
    private void savePlayer() {
        new SavePlayerDialog(new SavePlayerDialog.SavePlayCallBack() {

            @Override
            public void dismiss() {
                LiulianPayDialog.this.dismissAllowingStateLoss();
            }

        }).show(getFragmentManager(), LiulianPayDialog.class.getSimpleName());

    }

    /**
     * Exactly one selection mark is visible: type 1 marks WeChat, and every other value marks
     * Alipay.
     */
    private void resetPaySelect() {
        if (type == 1) {
            img_wx.setVisibility(View.VISIBLE);
            img_zfb.setVisibility(View.INVISIBLE);
        } else {
            img_wx.setVisibility(View.INVISIBLE);
            img_zfb.setVisibility(View.VISIBLE);
        }
    }

    private void payBywx() {
        Toast.makeText(getActivity(), "微信支付", Toast.LENGTH_SHORT).show();
        // The WeChat client is detected by its package name. If it is missing, a toast and the
        // install prompt appear and no request is sent.
        if (!CommonUtil.isAppInstalled(getActivity(), "com.tencent.mm")) {
            showToast("您未安装微信，请安装后重试！");
            showNoAppTips();
            return;
        }
        LoadingDialog.showDialogForLoading(getActivity(), "支付中，请勿关闭页面....");
        // The order id is turned into a string by concatenation; the callback decides which screen
        // comes next.
        LiulianPayControl.getInstance().requestPayUrlFormServer(PAY_WX,
                "" + payInfo.getOrderID(), new HttpCallBack<FinalPayInfo>() {

                    @Override
                    public void fail(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(FinalPayInfo result) {
                        Log.i("llhy", "payByzfb-->result:" + result);
                        // The activity may be gone by the time the response arrives, so the pay
                        // screen starts only if it still exists; the dialog closes either way.
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), LiulianWebPayActivity.class);
                            // payType tells the web pay screen which channel the URL belongs to:
                            // "wx" here, "alipay" in payByzfb.
                            intent.putExtra("payType", "wx");  // 微信
                            intent.putExtra("payUrl", result.getPay_url()); // 下单url
                            intent.putExtra("orderId", result.getOrderid()); // 订单号
                            startActivity(intent);
                        }
                        LiulianPayDialog.this.dismissAllowingStateLoss();
                    }
                });
    }

    private void payByzfb() {

        // Unlike the WeChat path, a missing Alipay client goes straight to the install prompt with
        // no extra toast.
        if (!CommonUtil.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
            showNoAppTips();
            return;
        }
        LoadingDialog.showDialogForLoading(getActivity(), "支付中，请勿关闭页面....");
        LiulianPayControl.getInstance().requestPayUrlFormServer(PAY_ZFB, "" + payInfo.getOrderID(),
                new HttpCallBack<FinalPayInfo>() {
                    @Override
                    public void fail(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(FinalPayInfo result) {
                        Log.d("llhy", "payByzfb-->result:" + result);
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), LiulianWebPayActivity.class);
                            intent.putExtra("payType", "alipay");  //支付宝支付
                            intent.putExtra("payUrl", result.getPay_url());
                            intent.putExtra("orderId", result.getOrderid());
                            startActivity(intent);
                        }
                        LiulianPayDialog.this.dismissAllowingStateLoss();
                    }
                });
    }

    private void showNoAppTips() {
        String message = "";
        String url = "";
        // The prompt text and download page follow the current type, so type must already match
        // the chosen channel, as onClick makes sure before calling a pay method.
        if (type == 2) {
            message = "未检测到支付宝客户端，请安装后重试";
            url = "https://d.alipay.com/";
        } else {
            message = "未检测到微信客户端，请安装后重试";
            url = "https://weixin.qq.com/";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle("警告");
        // Copied into a final local so the anonymous click listener can capture it.
        String finalUrl = url;
        builder.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the download page through the system's ACTION_VIEW handler.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(finalUrl));
                startActivity(intent);
            }
        });

        // false：不可以用“返回键”取消
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from the close image, a successful request or a missing
        // order, so the order-fetch flag is reset each time this dialog goes away.
        LiulianSdkCenter.isGetOrderIng = false;
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_pay";
    }

    public void setPayInfo(LiulianPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Sizes the dialog from the host activity's display metrics, so getActivity must be
        // non-null by the time onStart runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (null != mDialog && null != mDialog.getWindow()) {
            // Landscape gets a square 80% of the screen height, e.g. 1920x1080 gives 864x864.
            // Portrait is 80% of the width wide and 85% of the width tall, e.g. 1080x1920 gives
            // 864x918.
            if (dm.widthPixels > dm.heightPixels) {
                mDialog.getWindow().setLayout((int) (0.8 * dm.heightPixels),
                        (int) (0.8 * dm.heightPixels));
            } else {
                mDialog.getWindow().setLayout((int) (0.8 * dm.widthPixels),
                        (int) (0.85 * dm.widthPixels));
            }
        }
        // The back key and outside taps are ignored, so the dialog closes only through the close
        // image or its own dismiss calls.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }
}
