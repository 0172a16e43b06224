/*
 * Hosts a web game in a WebView and connects it to a native game SDK. onCreate shows a splash
 * image and a local background page, configures the WebView with a JavaScript bridge, then runs a
 * permission check whose callback starts the SDK in either outcome. SDK init triggers login, and a
 * successful login loads the game URL built from the user's id, name, app id and token. Page
 * script calls WebViewJsInterface methods, which pack their arguments into Messages for mHandler,
 * so the SDK calls (pay, role report, login, logout, public-account dialog) run on the main
 * thread. The isLoad flag links login to the page-finished callback so the splash hides only after
 * the game URL loads. Lifecycle callbacks are forwarded to the SDK, and the back key exits through
 * the SDK's exit dialog.
 */
package com.teltetix.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiuLianUser;
import com.game.sdk.entity.LiulianCode;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.util.Logs;
import com.game.sdk.util.ScreenUtil;
import com.ll.hdjjhbb.bd.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * h5加载，SDK的集成入口
 */

public class H5MainActivity extends Activity implements View.OnClickListener {
    //h5回调接口
    private final int LLHY_PAY = 0;//SDK支付
    /**
     * Together with LLHY_PAY, these are the Message.what codes that WebViewJsInterface posts and
     * mHandler switches on, so every code must be distinct.
     */
    private final int LLHY_SUBMITEXTENDDATA = 1;//SDK上报角色
    private final int LLHY_LOGIN = 2;//SDK登录
    private final int LLHY_LOGOUT = 3;//SDK 退出登录
    private final int LLHY_ATTENTION = 4;//SDK 公众号弹窗
    private WebView webView;//webview
    private ImageView mBackground;//SDK 加载背景
    /**
     * Starts true. It becomes false only on a successful login and true again on a successful
     * logout; onClick reads it.
     */
    private boolean isLogout = true;//是否登出（唤醒登录）
    /**
     * Cleared by the first onPageFinished callback.
     */
    private boolean first = true;//h5首次加载
    /**
     * True only from the moment the game URL is loaded after login until a page finishes. While it
     * is true, onPageFinished fades out the splash. showBackground and hiddenBackground both reset
     * it.
     */
    private boolean isLoad = false;//h5是否加载完毕
    /**
     * The set of permissions handed to PermissionsUtil in onCreate.
     */
    private static String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Both outcomes call loadSDK, so the SDK starts and logs in whether the user grants or refuses
     * the permissions.
     */
    PermissionsUtil.IPermissionsResult permissionsResult = new PermissionsUtil.IPermissionsResult() {
        @Override
        public void passPermissons() {

            Logs.log("------ 权限通过 ------");
            loadSDK();
        }

        @Override
        public void forbitPermissons() {
            Logs.log("------ 用户拒绝权限  ------");
            loadSDK();
        }
    };



    /**
     * The order matters. The SDK gets onCreate before anything else uses it. webView and
     * mBackground must be looked up before showBackground touches them. initWebView runs before
     * the permission check because that check's callback starts the login flow, which ends by
     * loading the game URL into this WebView.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.llhy_h5_home);

        ScreenUtil.assistActivity(this);
        LiulianSdk.getInstance().onCreate(this);//liulianSDK初始化
        LiulianSdk.getInstance().setScreenOrientation(LiulianSdk.SCREEN_ORIENTATION_PORTRAIT);// 横竖屏切换
        webView = findViewById(R.id.webview);//h5
        mBackground = findViewById(R.id.background);//SDK 背景图
        Log.e("Test", "screen:" + this.getResources().getConfiguration().orientation);
        // Picks the portrait or landscape splash by the current orientation. If the asset cannot
        // be opened, getImageFromAssetsFile returns null and the ImageView gets no bitmap.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBackground.setImageBitmap(getImageFromAssetsFile("game_main_bg_port.png"));
        } else {
            mBackground.setImageBitmap(getImageFromAssetsFile("game_main_bg_land.png"));
        }
        // Shows the splash and loads the local background page with isLoad false, so finishing
        // that page does not hide the splash.
        showBackground();
        initWebView();
        PermissionsUtil.getInstance().chekPermissions(this, permissions, permissionsResult);
        hideNavigationBar();
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideNavigationBar() {
        // 隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Re-applies the hiding flags every time system UI visibility changes, for example when a
        // swipe brings the navigation bar back. From KITKAT on, IMMERSIVE_STICKY lets the bars
        // reappear briefly and then hide again. Older versions use LOW_PROFILE instead.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int flags;
                int curApiVersion = Build.VERSION.SDK_INT;
                if (curApiVersion >= Build.VERSION_CODES.KITKAT) {
                    flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                } else {
                    flags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        });
    }

    /**
     * 申请权限
     */
    public void requestPower() {
        //当前sdk版本大于23为动态申请，低于23的系统安装应用的时候就给权限了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //动态申请
            Log.e("permission", "动态申请");
            // Asks at runtime only on API 23 (M) or later, and only when READ_PHONE_STATE is not
            // yet granted. Request code 1 comes back through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 展示flash
     */
    public void showBackground() {
        // Loading the local page replaces whatever the WebView shows. After a logout this removes
        // the game page until the next login.
        webView.loadUrl("file:///android_asset/background.html");
        mBackground.setVisibility(View.VISIBLE);
        isLoad = false;
    }

    /**
     * 隐藏flash
     */
    public void hiddenBackground() {
        // Clears isLoad first so later page finishes inside the game do not fade the splash again.
        // The fade goes from fully opaque to transparent over 300 ms.
        isLoad = false;
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        mBackground.startAnimation(animation);
        mBackground.setVisibility(View.GONE);
    }

    /**
     * Assets 工具
     *
     * @param fileName :图片名字
     * @return bitmap :图片资源
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        // Returns null when the asset cannot be opened or read. Callers pass the result straight
        // to setImageBitmap.
        Bitmap image = null;
        AssetManager am = this.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            return null;
        }
        return image;

    }


    /**
     * 加载sDK
     */
    public void loadSDK() {
        // Registers one callback object for init, login, pay and logout results. The init handler
        // ignores the code and always starts login.
        LiulianSdk.getInstance().printSdkVersion();//版本
        LiulianSdk.getInstance().init(this, new LiulianSdkCallBack() {
            @Override
            public void onInitResult(int code) {
                Log.i("llhy", "game init success");
                LiulianSdk.getInstance().login(H5MainActivity.this);//自动登录
            }

            @Override
            public void onLoginResult(int code, LiuLianUser sdkUser) {
                // Only LOGIN_SUCCESS_CODE is handled. Any other login code leaves the splash in
                // place and loads nothing.
                switch (code) {
                    case LiulianCode.LOGIN_SUCCESS_CODE://登陆成功！
                        sdkUser.getUserID();
                        // Builds BaseService.URL +
                        // "/game/login?uid=..&uname=..&appid=..&token=..&time=..&sign=". uid,
                        // uname and token go through Uri.encode, so a name "a b" becomes "a%20b".
                        // appid and the millisecond time are appended raw.
                        final String url = BaseService.URL + "/" + "game/" + "login?" + "uid=" + Uri.encode(sdkUser.getUserID()) + "&" + "uname=" + Uri.encode(sdkUser.getUserName()) + "&" + "appid=" + LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId() + "&" + "token=" + Uri.encode(sdkUser.getUserToken()) + "&" + "time=" + System.currentTimeMillis() + "&" + "sign=";
                        // 日志中不输出token
                        Log.i("llhy", "url = " + url.substring(0, url.indexOf("&token=")));
                        webView.loadUrl(url);
                        // Setting isLoad after loadUrl lets the game page's onPageFinished hide
                        // the splash. isLogout false lets onClick call login.
                        isLoad = true;
                        isLogout = false;
                        break;
                }
            }

            /**
             * SDK回调 - 支付
             * @param code
             * @param Msg
             */
            @Override
            public void onPayResult(int code, String Msg) {
            }

            // Acts only on LOGOUT_SUCCESS_CODE. It marks the user logged out, puts the splash and
            // background page back, and starts login again, so the next successful login reloads
            // the game URL.
            @Override
            public void onLogoutResult(int code) {
                Log.i("llhy", "logout success");
                if (code == LiulianCode.LOGOUT_SUCCESS_CODE) {//登出
                    isLogout = true;
                    showBackground();
                    LiulianSdk.getInstance().login(H5MainActivity.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the WebView id is handled. Login is called only when isLogout is false; while
        // logged out the click does nothing.
        switch (v.getId()) {
            case R.id.webview:
                if (isLogout) {//没有登录
                    return;
                }
                LiulianSdk.getInstance().login(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hands exit to the SDK dialog. On success the activity finishes and System.exit ends the
        // process. Cancel leaves everything as it was.
        LiulianSdk.getInstance().exit(this, new LiulianExitListener() {
            @Override
            public void onSuccess() {
                H5MainActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The back key also goes through the SDK exit dialog. Cancelling re-hides the navigation bar,
     * which the dialog may have revealed. It returns false for every key, so no key event is
     * reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LiulianSdk.getInstance().exit(this, new LiulianExitListener() {
                @Override
                public void onSuccess() {
                    H5MainActivity.this.finish();
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                    hideNavigationBar();
                }
            });
        }
        return false;
    }

    /**
     * 初始化webview
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Enables JavaScript and DOM storage for the game page. Saving passwords is switched off.
        webView.getSettings().setJavaScriptEnabled(true); //支持js
        webView.requestFocus(); //触摸焦点起作用
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //取消滚动条白边效果 去掉滚动条
        webView.getSettings().setCacheMode(0); //默认缓存模式
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true); //支持文件流
        webView.getSettings().setAppCacheEnabled(true); //缓存
        // Page script reaches WebViewJsInterface under the global name TTWAndroidCallBack. Only
        // its @JavascriptInterface methods are callable.
        webView.addJavascriptInterface(new WebViewJsInterface(), "TTWAndroidCallBack");
        // Lets game audio and video start without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        Log.i("llhy", "x5WebViewExtension:" + webView.getX5WebViewExtension());

        //WebViewClient主要帮助WebView处理各种通知、请求事件的
        webView.setWebViewClient(new WebViewClient() {

            // Returns the superclass result, so the WebView's default handling decides each
            // navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Work is posted to the UI thread because hiddenBackground starts an animation and
                // changes view visibility. The splash hides only when isLoad is set, that is, for
                // the first page finished after login.
                H5MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoad) {
                            hiddenBackground();
                        }
                        if (first) {
                            first = false;
                        }
                    }
                });
                super.onPageFinished(webView, url);
            }
        });

        //WebChromeClient主要帮助WebView处理Javascript的对话框、网站图标、网站标题、加载进度等
        WebChromeClient webChromeClient = new WebChromeClient() {
            // These overrides only call the superclass, so the WebChromeClient keeps its default
            // behaviour.
            @Override
            public void onCloseWindow(WebView webView) {
                super.onCloseWindow(webView);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }
        };

        webView.setWebChromeClient(webChromeClient);
    }


    /**
     * js调用android方法
     */
    class WebViewJsInterface {

        /**
         * Called on a WebView bridge thread, not the main thread. buyNum, price and roleLevel are
         * parsed with Integer.valueOf, so "600" works but "6.00", "" or null throws
         * NumberFormatException; then a toast is shown and no order is sent. The "" + prefix turns
         * a null string field into the text "null". coin and vip are only logged.
         */
        @JavascriptInterface
        public void pay(final String buyNum,
                        String coin,
                        String extension,
                        String price,
                        String productId,
                        String productName,
                        String productDesc,
                        String roleId,
                        String roleLevel,
                        String roleName,
                        String serverId,
                        String serverName,
                        String vip) {
            Log.i("llhy", "---------------pay------------------------------");

            try {
                LiulianPayInfo llhyPayInfo = new LiulianPayInfo();
                llhyPayInfo.setBuyNum(Integer.valueOf(buyNum));
                llhyPayInfo.setExtension("" + extension);
                llhyPayInfo.setPrice(Integer.valueOf(price));//价格
                llhyPayInfo.setProductId("" + productId);
                llhyPayInfo.setProductName("" + productName);
                llhyPayInfo.setProductDesc("" + productDesc);
                llhyPayInfo.setRoleId("" + roleId);
                llhyPayInfo.setRoleLevel(Integer.valueOf(roleLevel));
                llhyPayInfo.setRoleName("" + roleName);
                llhyPayInfo.setServerId("" + serverId);
                llhyPayInfo.setServerName("" + serverName);

                Log.i("llhy", "订单参数是:" + "buyNum:" + buyNum + ",coin:" + coin + ",extension:" + extension + ",price:" + price + ",productId:" + productId + "productName:" + productName + ",productDesc:" + productDesc + ",roleId:" + roleId + ",roleLevel:" + roleLevel + ",roleName:" + roleName + ",serverId:" + serverId + ",serverName:" + serverName + ",vip:" + vip);

                // The order travels through mHandler so LiulianSdk.pay runs on the main thread
                // with this activity.
                Message message = new Message();
                message.what = LLHY_PAY;
                message.obj = llhyPayInfo;
                mHandler.sendMessage(message);

            } catch (NumberFormatException e) {
                e.printStackTrace();
                Toast.makeText(H5MainActivity.this, "游戏下单参数有误", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 打开SDK公众号弹窗
         */
        @JavascriptInterface
        public void goAttention() {

            // No payload is needed; mHandler opens the SDK public-account dialog on the main
            // thread.
            Message message = new Message();
            message.what = LLHY_ATTENTION;
            mHandler.sendMessage(message);
        }

        /**
         * 开放登录
         */
        @JavascriptInterface
        public void login() {

            // Lets page script start an SDK login on the main thread. The result arrives in
            // onLoginResult registered by loadSDK.
            Message message = new Message();
            message.what = LLHY_LOGIN;
            mHandler.sendMessage(message);
        }

        /**
         * 开放退出登录
         */
        @JavascriptInterface
        public void logout() {

            // Logout runs on the main thread. A successful result reaches onLogoutResult, which
            // shows the splash and logs in again.
            Message msg = new Message();
            msg.what = LLHY_LOGOUT;
            mHandler.sendMessage(msg);
        }

        /**
         * 上报角色
         *
         * @param dataType       上报的类型
         * @param serverID       服务器id
         * @param serverName     服务器名称
         * @param roleName       角色名称
         * @param roleLevel      角色等级
         * @param roleID         角色id
         * @param moneyNum       货币数量
         * @param roleCreateTime 角色创建时间
         * @param guildId        公会id
         * @param guildName      公会名称
         * @param guildLevel     公会等级
         * @param guildLeader    公会的主人
         * @param power          战斗力
         * @param professionId   职业id
         * @param profession     职业
         * @param gender         性别
         * @param professionRoleId  角色职业id
         * @param professionRoleName 角色职业名
         * @param vip               VIP等级
         * @param guildRoleId       公会角色id
         * @param guildRoleName    公会角色名
         */
        @JavascriptInterface
        public void submitExtendData(final String dataType,
                                     String serverID,
                                     String serverName,
                                     String roleName,
                                     String roleLevel,
                                     String roleID,
                                     String moneyNum,
                                     String roleCreateTime,
                                     String guildId,
                                     String guildName,
                                     String guildLevel,
                                     String guildLeader,
                                     String power,
                                     String professionId,
                                     String profession,
                                     String gender,
                                     String professionRoleId,
                                     String professionRoleName,
                                     String vip,
                                     String guildRoleId,
                                     String guildRoleName) {

            // dataType and roleCreateTime are parsed strictly with Integer.valueOf and
            // Long.valueOf. The optional numeric fields become 0 when isEnptyStr holds. For
            // example, guildId "" or "null" gives 0, "12" gives 12, and "abc" throws; the
            // exception is logged and nothing is submitted. guildLeader, guildName, guildRoleName,
            // profession and professionRoleName are passed through unchanged, null included.
            LiulianRoleInfo llhyRoleInfo = new LiulianRoleInfo();
            Log.i("llhy", "-----------------submitExtendData----------------------------");
            Log.i("llhy", "dataType:" + dataType + ";serverID:" + serverID + ";serverName:" + serverName + ";roleName:" + roleName + ";roleLevel:" + roleLevel + ";roleId:" + roleID + ";moneyNum:" + moneyNum + ";roleCreateTime:" + roleCreateTime + ";guildId:" + guildId + ";guildName:" + guildName + ";guildLevel:" + guildLevel + ";guildLeader:" + guildLeader + ";power:" + power + ";professionid:" + professionId + ";profession:" + profession + ";gender:" + gender + ";professionroleid:" + professionRoleId + ";professionrolename:" + professionRoleName + ";vip:" + vip + ";guildroleid:" + guildRoleId + ";guildrolename:" + guildRoleName);

            try {
                llhyRoleInfo.setDataType(Integer.valueOf(dataType));
                llhyRoleInfo.setServerID("" + serverID);
                llhyRoleInfo.setServerName("" + serverName);
                llhyRoleInfo.setRoleName("" + roleName);
                llhyRoleInfo.setRoleLevel("" + roleLevel);
                llhyRoleInfo.setRoleID("" + roleID);
                llhyRoleInfo.setMoneyNum("" + moneyNum);
                llhyRoleInfo.setRoleCreateTime(Long.valueOf(roleCreateTime));
                llhyRoleInfo.setGender("" + gender);
                llhyRoleInfo.setGuildId(isEnptyStr(guildId) ? 0 : Integer.parseInt(guildId));
                llhyRoleInfo.setGuildLeader(guildLeader);
                llhyRoleInfo.setGuildName(guildName);
                llhyRoleInfo.setGuildrolename(guildRoleName);
                llhyRoleInfo.setGuildLevel(isEnptyStr(guildLevel) ? 0 : Integer.parseInt(guildLevel));
                llhyRoleInfo.setPower(isEnptyStr(power) ? 0 : Integer.parseInt(power));
                llhyRoleInfo.setGuildroleid(isEnptyStr(guildRoleId) ? 0 : Integer.parseInt(guildRoleId));
                llhyRoleInfo.setVip(isEnptyStr(vip) ? 0 : Integer.parseInt(vip));
                llhyRoleInfo.setProfession(profession);
                llhyRoleInfo.setProfessionrolename(professionRoleName);
                llhyRoleInfo.setProfessionid(isEnptyStr(professionId) ? 0 : Integer.parseInt(professionId));
                llhyRoleInfo.setProfessionroleid(isEnptyStr(professionRoleId) ? 0 : Integer.parseInt(professionRoleId));


                // As with pay, the role info is submitted from mHandler on the main thread.
                Message msg = new Message();
                msg.what = LLHY_SUBMITEXTENDDATA;
                msg.obj = llhyRoleInfo;
                mHandler.sendMessage(msg);

            } catch (NumberFormatException e) {
                Log.e("llhy", "角色上报失败！！");
                e.printStackTrace();
            }


        }
    }

    /**
     * 开始生命周期
     */
    @Override
    protected void onStart() {
        // The SDK gets onStart after the activity's own.
        super.onStart();
        Log.i("llhy", "onstart");
        LiulianSdk.getInstance().onStart(this);

    }

    /**
     * 暂停生命周期
     */
    @Override
    protected void onPause() {
        // Pauses the WebView's page activity before the SDK is told. onResume resumes them in the
        // same order.
        super.onPause();
        webView.onPause();
        LiulianSdk.getInstance().onPause(this);
    }

    /**
     * 恢复生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        LiulianSdk.getInstance().onResume(this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent to the SDK together with this activity.
        LiulianSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LiulianSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiulianSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LiulianSdk.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the SDK, which may have started the activity that returned them.
        LiulianSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);


    }

    /**
     * True for null, "", and "null" in any case, so "NULL" counts as empty. A string of spaces is
     * not treated as empty.
     */
    public boolean isEnptyStr(String string) {
        if (null == string || TextUtils.isEmpty(string) || string.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取测试服链接
     *
     * @param activity
     * @return
     */
    public static String getTestUrl(Activity activity) {

        // Reads the whole asset llhy_test_url.ini into one buffer and decodes it as UTF-8 without
        // trimming, so a trailing newline in the file stays in the result. It returns "" if the
        // asset cannot be opened or read.
        AssetManager assetManager = activity.getAssets();
        InputStream inputStream = null;
        String result = "";
        try {
            // 打开assets中的指定文件
            inputStream = assetManager.open("llhy_test_url.ini");
            // 从输入流中读取数据
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();

            // 将读取到的字节转换为字符串
            String content = new String(buffer, "UTF-8");
            result = content;
            Log.i("llhy", "测试服连接" + result);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Created when the activity is constructed, on the main thread, so handleMessage runs there.
     * Each case casts msg.obj to the type its sender stored. Unknown codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LLHY_PAY://支付
                    LiulianSdk.getInstance().pay(H5MainActivity.this, (LiulianPayInfo) msg.obj);
                    break;
                case LLHY_SUBMITEXTENDDATA://上报角色
                    LiulianSdk.getInstance().submitRoleInfo(H5MainActivity.this, (LiulianRoleInfo) msg.obj);
                    break;
                case LLHY_LOGIN://登陆
                    LiulianSdk.getInstance().login(H5MainActivity.this);
                    break;
                case LLHY_LOGOUT://登出
                    LiulianSdk.getInstance().logout(H5MainActivity.this);
                    break;
                case LLHY_ATTENTION://关注公众号
                    LiulianSdk.getInstance().openPublicDialog();
                    break;
            }
        }
    };


    //权限获取
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards the result to PermissionsUtil, the helper that received permissionsResult from
        // chekPermissions in onCreate.
        PermissionsUtil.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
