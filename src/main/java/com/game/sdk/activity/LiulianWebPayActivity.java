/*
 * Shows a payment page in a WebView and passes payment-app links out to the system. The pay URL,
 * order id and pay type come from intent extras. The pay type must be present, since initview
 * compares it directly. Links using the Alipay or WeChat schemes open through ACTION_VIEW with
 * request code 10012. When that activity returns, a 2-second delay passes, then the center is
 * asked to check the order and this page closes. After each page load, a script hooks the first
 * link so that clicking it closes the page through the injected "imagelistner" bridge.
 */
package com.game.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.center.LiulianPayControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.util.Logs;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class LiulianWebPayActivity extends Activity {

    /**
     * Intent extra keys read by getdata; whoever starts this activity must use the same keys.
     */
    public static final String PAY_URL = "payUrl";

    public static final String ORDER_ID = "orderId";

    public static final String PAY_TYPE = "payType";

    /**
     * Compared with the PAY_TYPE extra: "alipay" picks an Alipay background, and "wx" currently
     * does nothing extra.
     */
    public static final String PAY_TYPE_ALIPAY = "alipay";

    public static final String PAY_TYPE_WX = "wx";


    private String mPayth;

    private String mOrderId;

    private String mPayType;

    /**
     * Matched with contains, so the scheme can appear anywhere in the URL. The WeChat scheme below
     * must instead be at the start.
     */
    public final String PAY_ALIPAY = "alipays://";

    private final  String PAY_WX = "weixin:";

    private WebView mWebView;

    /**
     * The log tag is taken from LiulianPayControl's class name, not this class.
     */
    public static final String TAG = LiulianPayControl.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(RUtil.getRInfo(this,"llhy_pay_web_layout","layout"));
        // Must come before initview, which reads mPayType and mPayth.
        getdata();
        initview();

    }

    private void getdata() {
        Intent intent = getIntent();
        mPayth = intent.getStringExtra(PAY_URL);
        mOrderId = intent.getStringExtra(ORDER_ID);
        mPayType = intent.getStringExtra(PAY_TYPE);

    }

    /**
     * 充值项目布局初始化
     *
     */

    private void initview() {
        mWebView = (WebView) findViewById(RUtil.getRInfo(this,"llhy_pay_web_wv","id"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //将内容调整到适合webview的宽度
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        // A transparent WebView lets the background drawable set below show through.
        mWebView.setBackgroundColor(0);

        // Calling equals on mPayType throws if the PAY_TYPE extra was missing.
        if (mPayType.equals(PAY_TYPE_ALIPAY)){
            Log.e("llhy","screen:"+SystemUtil.getScreenOrivation(this));
            // Both sensor-landscape and fixed landscape get the landscape image; every other
            // orientation gets the portrait one.
            if(SystemUtil.getScreenOrivation(this)==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    ||SystemUtil.getScreenOrivation(this)==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                mWebView.setBackgroundResource(RUtil.getRInfo(this,"llhy_alipay_l_bg","drawable"));
            else
                mWebView.setBackgroundResource(RUtil.getRInfo(this,"llhy_alipay_p_bg","drawable"));

        }else if (mPayType.equals(PAY_TYPE_WX)){
        }
        beginToLoadPayUrl();
        //js对象注入
        mWebView.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");

        //添加WebViewClient使WebView打开第三方URL时不调用系统浏览器程序
        mWebView.setWebViewClient(new PayWebViewClient());


    }

    /**
     * A null URL loads nothing and leaves a blank page.
     */
    private void beginToLoadPayUrl(){
        if(mPayth!=null){
            // URLs containing "prepay_id=wx" are loaded with a Referer header set to
            // BaseService.URL; all other URLs load without extra headers.
            if(mPayth.contains("prepay_id=wx")){
                Map<String,String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", BaseService.URL);
                mWebView.loadUrl(mPayth,extraHeaders);
            } else {
                Log.i(TAG,mPayth);
                mWebView.loadUrl(mPayth);
            }
        }
    }

    //给页面第一个链接添加点击监听，点击时回调到js接口
    private void openImage() {
        // Sets an onclick on the first <a> element only. If the page has no links, objs[0] is
        // undefined, the script fails inside the page, and nothing reaches Java.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"a\");"
                + "objs[0].onclick=function(){"
                + "window.imagelistner.openImage(this.src);  " + "}" + "})()");
    }

    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG,"url:"+url);

            if (url.contains(PAY_ALIPAY)) {

                Uri jumpUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, jumpUri);
                // The same request code is used for both apps, so onActivityResult treats them the
                // same way.
                startActivityForResult(intent, Int_WEBPAYRESULTCODE);
            } else if (url.startsWith(PAY_WX)){
                Uri jumpUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, jumpUri);
                startActivityForResult(intent, Int_WEBPAYRESULTCODE);
            } else {
                // Ordinary http(s) links go to the default handling and stay in this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成之后，添加链接点击监听
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // Runs after every finished page, so each new page gets its first link hooked again.
            openImage();
        }
    }

    //js通信接口
    public class JavascriptInterfaces {
        private Context context;  //上下文

        public JavascriptInterfaces(Context context) {
            this.context = context;
        }

        /**
         * Called from page JavaScript through the bridge; it closes the pay page without checking
         * the order.
         */
        @JavascriptInterface
        public void openImage(String img) {
            //页面链接被点击时关闭支付页
            Log.i(TAG,"JavascriptInterfaces----->openImage" + img);
            finish();
        }


    }


    public interface  PayResultCall {
         void cancel();
         void goOn();
    }

    /**
     * The request code for the external payment app, matched in onActivityResult.
     */
    int Int_WEBPAYRESULTCODE  = 10012;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.log("pay onActivityResult requestCode:"+requestCode+" resultCode:"+resultCode);
        // Other request codes are ignored. For 10012, the Handler is built on the main thread, and
        // after 2000 ms it checks mOrderId's payment result through the center and then closes the
        // page.
        if(requestCode == Int_WEBPAYRESULTCODE){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiulianSdkCenter.getInstance().checkOrderPayResult(mOrderId);
                    finish();
                }
            },2000);
        }
    }

    @Override
    public void onBackPressed() {
        // The WebView background is cleared after the default back handling.
        super.onBackPressed();
        mWebView.setBackground(null);
        finish();

    }
}
