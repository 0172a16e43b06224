package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsavia.sdk.GismSDK;
import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianLoginControl;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.dialog.LiulianExitDialog;
import com.game.sdk.dialog.SwitchAccountDialog;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.util.RUtil;
import com.game.sdk.util.common.SystemUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SignInTest extends AppTestBase {

    @Test
    public void accountLoginOpensGamePage() throws Exception {
        server.addAccount("zhang01", "pw123456");
        startApp();
        DialogFragment login = waitForDialog("logindialog");
        click(login, "llhy_login_by_account");
        type(login, "llhy_account_login_account", "zhang01");
        type(login, "llhy_account_login_password", "wrong99");
        click(login, "llhy_login_confirm");
        waitFor("登录失败", () -> callbacks.contains("onLoginResult:-2002"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.getDialog().isShowing());
        assertFalse(LiulianSdk.getInstance().isLogin(activity));

        type(login, "llhy_account_login_password", "pw123456");
        click(login, "llhy_login_confirm");
        waitFor("登录", () -> callbacks.contains("onLoginResult:2001"));
        String uid = server.account("zhang01").get("uid").getAsString();
        assertEquals(uid, last("/member/token").get("uid").getAsString());
        assertGamePage(uid, "zhang01");
        assertEquals("亲爱的zhang01,欢迎回来", welcomeToast());
        assertTrue(FloatView.getInstance().isShowing());
        assertNull(dialog("logindialog"));
        assertEquals("pw123456", history().getString("zhang01", null));
        assertTrue(LiulianSdk.getInstance().isLogin(activity));
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        startApp();
        DialogFragment login = waitForDialog("logindialog");
        String phone = "13700000417";
        type(login, "llhy_login_phone_number_et", phone);
        click(login, "llhy_login_get_code_btn");
        waitFor("验证码", () -> server.codeFor(phone) != null && "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        Button codeBtn = view(login, "llhy_login_get_code_btn");
        assertFalse(codeBtn.isEnabled());
        assertEquals("60s", codeBtn.getText().toString());
        String code = server.codeFor(phone);

        type(login, "llhy_login_phone_code_et", code.equals("000000") ? "111111" : "000000");
        click(login, "llhy_login_confirm");
        waitFor("登录失败", () -> callbacks.contains("onLoginResult:-2002"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.getDialog().isShowing());

        type(login, "llhy_login_phone_code_et", code);
        click(login, "llhy_login_confirm");
        waitFor("登录", () -> callbacks.contains("onLoginResult:2001"));
        assertEquals(phone, last("/member/login").get("phone").getAsString());
        String uid = server.account(phone).get("uid").getAsString();
        assertGamePage(uid, phone);
        assertTrue(FloatView.getInstance().isShowing());
        assertEquals(server.account(phone).get("pwd").getAsString(), history().getString(phone, null));
        advance(60000);
        assertTrue(codeBtn.isEnabled());
    }

    @Test
    public void visitorLoginShowsNewAccount() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        startApp();
        click(waitForDialog("logindialog"), "llhy_login_problem");
        waitFor("登录", () -> callbacks.contains("onLoginResult:2001"));
        String uname = webUrl().replaceAll(".*uname=([^&]*).*", "$1");
        assertTrue(uname.startsWith("yk"));
        assertGamePage(server.account(uname).get("uid").getAsString(), uname);
        DialogFragment quick = waitForDialog("quickregistdialog");
        assertEquals(uname, text(quick, "llhy_quick_regist_account"));
        String pwd = text(quick, "llhy_quick_regist_pwd");
        assertEquals(server.account(uname).get("pwd").getAsString(), pwd);
        assertEquals(pwd, history().getString(uname, null));
        waitFor("截图", () -> ShadowToast.showedToast("截图已存至相册"));
        File[] shots = new File(Environment.getExternalStorageDirectory(), SystemUtil.getAppName(activity)).listFiles();
        assertEquals(1, shots.length);
        Bitmap shot = BitmapFactory.decodeFile(shots[0].getPath());
        assertEquals(activity.getWindow().getDecorView().getWidth(), shot.getWidth());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(shots[0]), scan.getData());
    }

    @Test
    public void newStartLogsInWithSavedAccount() throws Exception {
        startLoggedIn("li02", "pw222222");
        String uid = server.account("li02").get("uid").getAsString();
        int logins = server.requests("/member/login").size();
        newStart();
        SwitchAccountDialog sw = waitForShown(SwitchAccountDialog.class);
        assertEquals("亲爱的li02，欢迎回来", text(sw, "llhy_switch_tv"));
        waitFor("自动登录", () -> callbacks.contains("onLoginResult:2001"));
        assertEquals(server.tokenFor(uid), last("/member/token").get("token").getAsString());
        assertEquals(logins, server.requests("/member/login").size());
        assertGamePage(uid, "li02");
        assertTrue(FloatView.getInstance().isShowing());

        newStart();
        click(waitForShown(SwitchAccountDialog.class), "llhy_switch_bt");
        DialogFragment login = waitForDialog("logindialog");
        advance(3000);
        assertFalse(callbacks.contains("onLoginResult:2001"));
        // 历史账号下拉：列出账号，点删除图标移除
        click(login, "llhy_login_by_account");
        click(login, "llhy_account_login_more");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView();
        ViewGroup item = (ViewGroup) list.getChildAt(0);
        assertEquals(1, list.getChildCount());
        assertEquals("li02", ((TextView) item.getChildAt(0)).getText().toString());
        item.getChildAt(1).performClick();
        assertNull(history().getString("li02", null));
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(pop.isShowing());
    }

    @Test
    public void bridgeLoginAndLogout() throws Exception {
        startLoggedIn("wang03", "pw333333");
        String uid = server.account("wang03").get("uid").getAsString();
        WebView webView = activity.findViewById(com.ll.hdjjhbb.bd.R.id.webview);
        android.webkit.WebView wv = (android.webkit.WebView) webView.getView();
        shadowOf(wv).getWebViewClient().onPageFinished(wv, webUrl());
        View background = activity.findViewById(com.ll.hdjjhbb.bd.R.id.background);
        assertEquals(View.GONE, background.getVisibility());

        // 登录状态下页面调用 login()：再次校验 token 后登录
        int checks = server.requests("/member/token").size();
        bridge("login");
        waitForShown(SwitchAccountDialog.class);
        waitFor("再次登录", () -> java.util.Collections.frequency(callbacks, "onLoginResult:2001") == 2);
        assertEquals(checks + 1, server.requests("/member/token").size());

        bridge("logout");
        waitFor("登出", () -> callbacks.contains("onLogoutResult:4001"));
        assertEquals(uid, last("/member/unlogin").get("uid").getAsString());
        assertNull(server.tokenFor(uid));
        assertFalse(LiulianSdk.getInstance().isLogin(activity));
        assertEquals("file:///android_asset/background.html", webUrl());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertFalse(FloatView.getInstance().isShowing());
        // 旧 token 已失效，壳重新要求登录
        waitForDialog("logindialog");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        assertFalse(FloatView.getInstance().isShowing());
    }

    @Test
    public void accountDialogLogoutThenResume() throws Exception {
        startLoggedIn("zhao04", "pw444444");
        click(openAccount(openUserCenter()), "llhy_user_logout_btn");
        waitFor("登出", () -> callbacks.contains("onLogoutResult:4001"));
        assertNull(server.tokenFor(server.account("zhao04").get("uid").getAsString()));
        waitForDialog("logindialog");
        assertFalse(LiulianSdk.getInstance().isLogin(activity));
        controller.pause().resume();
        advance(5000);
        assertFalse(FloatView.getInstance().isShowing());
    }

    @Test
    public void backKeyAsksBeforeExit() throws Exception {
        startApp();
        DialogFragment login = waitForDialog("logindialog");
        pressBack(login.getDialog());
        LiulianExitDialog exit = waitForShown(LiulianExitDialog.class);
        click(exit, "llhy_exit_cencal");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(exit.isAdded());
        assertFalse(activity.isFinishing());
        assertTrue(login.getDialog().isShowing());

        server.addAccount("sun05", "pw555555");
        loginByAccount("sun05", "pw555555");
        pressBack(activity);
        LiulianExitDialog sure = waitForShown(LiulianExitDialog.class);
        try {
            runBlockingExit(() -> click(sure, "llhy_exit_sure"));
            fail("没有调用 System.exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
        assertEquals("exit", GismSDK.events.get(GismSDK.events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogReportsEachChoiceOnce() throws Exception {
        startApp();
        final StringBuilder got = new StringBuilder();
        LiulianExitListener l = new LiulianExitListener() {
            public void onSuccess() { got.append("确定;"); }
            public void onCancel() { got.append("取消;"); }
        };
        LiulianSdk.getInstance().exit(activity, l);
        click(waitForShown(LiulianExitDialog.class), "llhy_exit_cencal");
        LiulianSdk.getInstance().exit(activity, l);
        pressBack(waitForShown(LiulianExitDialog.class).getDialog());
        LiulianSdk.getInstance().exit(activity, l);
        click(waitForShown(LiulianExitDialog.class), "llhy_exit_sure");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("取消;取消;确定;", got.toString());
    }

    private static void pressBack(android.view.Window.Callback target) {
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void assertGamePage(String uid, String uname) {
        assertTrue(webUrl(), webUrl().startsWith("https://secondary.example/game/login?uid=" + uid + "&uname=" + uname
                + "&appid=1001&token=" + server.tokenFor(uid) + "&time="));
    }

    private String welcomeToast() {
        View v = ShadowToast.getLatestToast().getView();
        return ((TextView) v.findViewById(RUtil.getRInfo(activity, "llhy_switch_tv", "id"))).getText().toString();
    }

    private android.content.SharedPreferences history() {
        return activity.getSharedPreferences(LiulianLoginControl.HISTORY_ACCOUNT_FILE, Context.MODE_PRIVATE);
    }

    /** 新的进程里再次启动游戏壳 */
    private void newStart() throws Exception {
        controller.pause().stop().destroy();
        callbacks.clear();
        resetStatics();
        startApp();
    }

    @SuppressWarnings("unchecked")
    private <T extends DialogFragment> T waitForShown(final Class<T> type) throws Exception {
        final DialogFragment[] found = new DialogFragment[1];
        waitFor("窗口 " + type.getSimpleName(), () -> {
            for (Fragment f : activity.getFragmentManager().getFragments()) {
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = (DialogFragment) f;
                    return true;
                }
            }
            return false;
        });
        return (T) found[0];
    }
}
