package com.teltetix.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.LiulianSdk;
import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianPayControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.SwitchAccountDialog;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.floatview.FloatViewOntouch;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.sdk.GdtSdkReportUtil;
import com.game.sdk.sdk.KSSdkReportUtil;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.sdk.TTSDKReportUtil;
import com.game.sdk.sdk.UCSdkReportUtil;
import com.game.sdk.server.BackendStub;
import com.game.sdk.util.OaidSdk;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.view.LoadingDialog;
import com.google.gson.JsonObject;
import com.kwai.monitor.turbo.TurboHelper;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 测试基类：启动后台替身，把应用指向它，像宿主一样启动 H5MainActivity。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendStub server;
    protected ActivityController<H5MainActivity> controller;
    protected H5MainActivity activity;
    /** SDK 回调给游戏壳的记录，如 "onLoginResult:2001" */
    protected final List<String> callbacks = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendStub.start();
        }
        server.useAsProxy();
    }

    @Before
    public void freshProcess() throws Exception {
        resetStatics();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 用例结束：停掉按真实时间走的计时器（切换账号窗口的自动登录、悬浮球缩边），免得它们在下一个用例里触发 */
    @After
    public void stopTimers() {
        if (activity != null) {
            for (Fragment f : activity.getFragmentManager().getFragments()) {
                if (f instanceof SwitchAccountDialog) {
                    ((SwitchAccountDialog) f).stopTimer();
                }
            }
        }
        FloatView.getInstance().onDestroyFloatView();
    }

    /** 新进程：SDK 的单例和静态状态回到初始，再跑一次应用的 onCreate */
    protected static void resetStatics() throws Exception {
        for (Class<?> c : Arrays.asList(LiulianSdk.class, LiulianSdkCenter.class, LiulianLoginControl.class,
                LiulianPayControl.class, FloatView.class, FloatViewOntouch.class, LlhyAdSDK.class,
                TTSDKReportUtil.class, GdtSdkReportUtil.class, KSSdkReportUtil.class, UCSdkReportUtil.class,
                PermissionsUtil.class, BaseService.class, OKHttpUtils.class, LoadingDialog.class,
                ToastUtils.class, OaidSdk.class, LiulianAgreementActivity.class, TurboHelper.class)) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getName().equals("listener")) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                f.set(null, t == String.class ? "" : t.isPrimitive() ? Array.get(Array.newInstance(t, 1), 0) : null);
            }
        }
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** 启动游戏壳（onCreate 后即记下回调，初始化结果也在内），等到 SDK 初始化完成并打开第一个窗口（登录、切换账号或更新） */
    protected H5MainActivity startApp() throws Exception {
        controller = Robolectric.buildActivity(H5MainActivity.class).create();
        activity = controller.get();
        recordCallbacks();
        controller.start().postCreate(null).resume().visible();
        waitFor("SDK 初始化后的窗口", () -> LiulianSdkCenter.getInstance().isInit()
                && !activity.getFragmentManager().getFragments().isEmpty());
        return activity;
    }

    /** 记下 SDK 给游戏壳的每个回调，再交给壳自己的回调 */
    protected void recordCallbacks() throws Exception {
        Field f = LiulianSdkCenter.class.getDeclaredField("mSdkCallBack");
        f.setAccessible(true);
        final Object shell = f.get(null);
        f.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{LiulianSdkCallBack.class},
                (proxy, method, args) -> {
                    callbacks.add(method.getName() + ":" + args[0]);
                    return method.invoke(shell, args);
                }));
    }

    /** 空转主线程直到条件成立（最多 15 秒） */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("等待超时: " + what);
            }
            Thread.sleep(20);
        }
    }

    /** 让主线程的时钟前进（延时任务） */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected DialogFragment waitForDialog(final String tag) throws Exception {
        waitFor("窗口 " + tag, () -> dialog(tag) != null && dialog(tag).getDialog() != null
                && dialog(tag).getDialog().isShowing());
        return dialog(tag);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V view(DialogFragment d, String idName) {
        return (V) d.getDialog().findViewById(RUtil.getRInfo(activity, idName, "id"));
    }

    protected void type(DialogFragment d, String idName, String text) {
        ((TextView) view(d, idName)).setText(text);
    }

    protected void click(DialogFragment d, String idName) {
        view(d, idName).performClick();
    }

    /** 对话框里文字控件的内容 */
    protected String text(DialogFragment d, String idName) {
        return ((TextView) view(d, idName)).getText().toString();
    }

    /** 替身在该路径上最近收到的请求 */
    protected JsonObject last(String path) {
        List<JsonObject> l = server.requests(path);
        return l.get(l.size() - 1);
    }

    /** 游戏壳 WebView 最后加载的地址 */
    protected String webUrl() {
        WebView webView = activity.findViewById(com.ll.hdjjhbb.bd.R.id.webview);
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** 像页面一样调用游戏壳 JS 桥 TTWAndroidCallBack 的方法，再空转主线程 */
    protected void bridge(String method, String... args) throws Exception {
        WebView webView = activity.findViewById(com.ll.hdjjhbb.bd.R.id.webview);
        Object js = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("TTWAndroidCallBack");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = js.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(js, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点悬浮球，打开个人中心 */
    protected DialogFragment openUserCenter() throws Exception {
        FloatView.getInstance().getContentView()
                .findViewById(RUtil.getRInfo(activity, "llhy_img_floatwindows", "id")).performClick();
        return waitForDialog("userCenterDialog");
    }

    /** 在个人中心点账户，打开账户窗口 */
    protected DialogFragment openAccount(DialogFragment uc) throws Exception {
        click(uc, "llhy_center_user_ly");
        return waitForDialog("useraccountdilog");
    }

    /** 剪贴板里的文字 */
    protected String clipboard() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** 可抛出异常的一步操作 */
    protected interface Action {
        void run() throws Exception;
    }

    /** 不许 System.exit 时执行操作（退出变成 SecurityException("exit 状态码")），之后恢复原来的 SecurityManager */
    protected void runBlockingExit(Action action) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** 在登录窗口用账号密码登录，等到登录完成 */
    protected void loginByAccount(String uname, String pwd) throws Exception {
        DialogFragment login = waitForDialog("logindialog");
        click(login, "llhy_login_by_account");
        type(login, "llhy_account_login_account", uname);
        type(login, "llhy_account_login_password", pwd);
        click(login, "llhy_login_confirm");
        waitFor("登录", () -> LiulianSdkCenter.getInstance().isLogin());
    }

    /** 替身里建一个账号，启动应用并用它登录 */
    protected void startLoggedIn(String uname, String pwd) throws Exception {
        server.addAccount(uname, pwd);
        startApp();
        loginByAccount(uname, pwd);
    }
}
