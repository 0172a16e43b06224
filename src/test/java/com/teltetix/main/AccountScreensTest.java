package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.LiulianSdk;
import com.game.sdk.dialog.CommonTipsDialog;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.util.RUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AccountScreensTest extends AppTestBase {

    // ---- 浮标 ----

    @Test
    public void floatBallShrinksDragsSnapsAndOpensUserCenter() throws Exception {
        startLoggedIn("float01", "pw0001");
        final FloatView fv = FloatView.getInstance();
        final View ball = ball();
        assertTrue(fv.isShowing());
        assertEquals(0, pos().x);
        // 约 3 秒后缩到左边，登录回答带红点，显示带红点的左侧小图
        long t0 = System.currentTimeMillis();
        waitFor("浮标缩边", () -> bgIs(ball, "llhy_float_logo_left"));
        assertTrue(System.currentTimeMillis() - t0 > 2000);
        assertFalse(bgIs(ball, "llhy_float_logo_small_left"));
        // 缩小时轻点先展开（带红点的大图）
        tap(ball);
        assertTrue(bgIs(ball, "llhy_float_logo_dot"));
        // 拖到屏幕右半边松手，贴到右边
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int w = fv.getContentView().getWidth();
        assertTrue(w > 0);
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, width - 60, 105);
        assertEquals(width - 65, pos().x);
        touch(ball, MotionEvent.ACTION_UP, width - 60, 105);
        assertEquals(width - w, pos().x);
        assertEquals(100, pos().y);
        // 右边同样约 3 秒后缩进一半
        waitFor("右边缩边", () -> bgIs(ball, "llhy_float_logo_right"));
        assertEquals(width - w * 80 / 162 / 2, pos().x);
        tap(ball);
        assertEquals(width - w, pos().x);
        // 展开时轻点打开个人中心
        assertNull(dialog("userCenterDialog"));
        tap(ball);
        waitForDialog("userCenterDialog");
    }

    @Test
    public void floatBallDraggedUpDoesNotOpenUserCenter() throws Exception {
        startLoggedIn("float02", "pw0001");
        // 浮标随手指上移，手指始终在浮标内
        View ball = ball();
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5, 600);
        touch(ball, MotionEvent.ACTION_MOVE, 5, 5, 100);
        touch(ball, MotionEvent.ACTION_UP, 5, 5, 100);
        advance(100);
        assertNull(dialog("userCenterDialog"));
    }

    // ---- 个人中心 ----

    @Test
    public void userCenterShowsUserDotsNewsAndClearsDotOnOpen() throws Exception {
        startLoggedIn("center01", "pw0001");
        final DialogFragment uc = openUserCenter();
        waitFor("红点", () -> view(uc, "iv_account_dot").getVisibility() == View.VISIBLE);
        String uid = server.account("center01").get("uid").getAsString();
        assertEquals("1.0.0", text(uc, "llhy_center_version_tv"));
        assertEquals(uid, text(uc, "llhy_center_userid_tv"));
        assertEquals("center01", text(uc, "llhy_center_useraccount_tv"));
        waitFor("公告", () -> "钱包红包活动进行中".equals(text(uc, "tv_publish_two")));
        assertEquals("新服今日开启，登录即送好礼", text(uc, "tv_publish_one"));
        for (String dot : new String[]{"iv_account_dot", "iv_money_dot", "iv_kefu_dot", "iv_gzh_dot"}) {
            assertEquals(dot, View.VISIBLE, view(uc, dot).getVisibility());
        }
        final int sent = server.requests("/sdk/redClick").size();
        click(uc, "llhy_center_user_ly");
        waitForDialog("useraccountdilog");
        waitFor("红点上报", () -> server.requests("/sdk/redClick").size() > sent);
        JsonObject req = last("/sdk/redClick");
        assertEquals(uid, req.get("memberId").getAsString());
        assertEquals("1", req.get("type").getAsString());
        assertEquals(View.INVISIBLE, view(uc, "iv_account_dot").getVisibility());
    }

    // ---- 账户窗口 ----

    @Test
    public void accountDialogBindsPhone() throws Exception {
        startLoggedIn("acct01", "pw0001");
        DialogFragment uc = openUserCenter();
        final DialogFragment acct = openAccount(uc);
        click(acct, "llhy_binding_phone");
        final DialogFragment bind = waitForDialog("bingdingphone");
        type(bind, "llhy_binding_phone_number_et", "13812345678");
        click(bind, "llhy_binding_get_code_btn");
        waitFor("验证码", () -> server.codeFor("13812345678") != null);
        assertEquals("2", last("/member/code").get("type").getAsString());
        type(bind, "llhy_binding_phone_code_et", server.codeFor("13812345678"));
        click(bind, "llhy_binding_confirm_btn");
        waitFor("绑定", () -> bind.getDialog() == null);
        assertEquals("13812345678", last("/member/bind_phone_code").get("phone").getAsString());
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        // 再次打开账户窗口，显示打码的手机号
        click(acct, "llhy_close_img");
        waitFor("关闭账户窗口", () -> acct.getDialog() == null);
        assertTrue(text(openAccount(uc), "llhy_binding_phone").endsWith("138****5678"));
    }

    @Test
    public void accountDialogChangesPassword() throws Exception {
        final DialogFragment pwd = changePwd("acct04", "pw0002", "pw0002");
        waitFor("改密码", () -> pwd.getDialog() == null);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pw0002", server.account("acct04").get("pwd").getAsString());
    }

    @Test
    public void changePasswordAnswerAfterClose() throws Exception {
        click(changePwd("acct06", "pw0002", "pw0002"), "llhy_close_img");
        waitFor("改密码", () -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pw0002", server.account("acct06").get("pwd").getAsString());
    }

    @Test
    public void accountDialogVerifiesRealName() throws Exception {
        startLoggedIn("acct05", "pw0001");
        click(openAccount(openUserCenter()), "llhy_user_fcm");
        final DialogFragment fcm = waitForDialog("userfcm");
        type(fcm, "llhy_et_fcm_name", "张三");
        type(fcm, "llhy_et_fcm_number", "110101199001011234");
        click(fcm, "llhy_fcm_confirm");
        waitFor("实名", () -> fcm.getDialog() == null);
        assertEquals("张三", last("/member/setFcm").get("truename").getAsString());
        assertEquals("1", server.account("acct05").get("fcm").getAsString());
    }

    @Test
    public void changePasswordRejectsDifferentNewPasswords() throws Exception {
        int sent = server.requests("/member/password").size();
        DialogFragment pwd = changePwd("acct02", "pw0002", "pw0003");
        settle();
        assertEquals("您输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.getDialog().isShowing());
        assertEquals(sent, server.requests("/member/password").size());
    }

    @Test
    public void realNameRejectsEmptyName() throws Exception {
        startLoggedIn("acct03", "pw0001");
        int sent = server.requests("/member/setFcm").size();
        click(openAccount(openUserCenter()), "llhy_user_fcm");
        DialogFragment fcm = waitForDialog("userfcm");
        type(fcm, "llhy_et_fcm_number", "110101199001011234");
        click(fcm, "llhy_fcm_confirm");
        settle();
        assertEquals("姓名或身份证id不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(fcm.getDialog().isShowing());
        assertEquals(sent, server.requests("/member/setFcm").size());
    }

    // ---- 游戏调用实名认证、取用户信息 ----

    @Test
    public void realNameFromGameAndLoginAskingForIt() throws Exception {
        // 登录回答要求实名：先出提示，立即认证打开实名窗口
        DialogFragment tips = loginAskedForRealName("fcm01");
        click(tips, "llhy_common_tip_right_btn");
        click(waitForDialog("userfcmdialog"), "llhy_close_img");
        waitFor("关闭实名窗口", () -> dialog("userfcmdialog") == null);
        // 游戏发起实名认证：打开实名窗口并回报结果
        final List<String> results = new ArrayList<>();
        LiulianSdk.getInstance().realNameAuthentication(activity, (code, msg) -> results.add(code + ":" + msg));
        final DialogFragment fcm = waitForDialog("userfcmdialog");
        type(fcm, "llhy_et_fcm_name", "李四");
        type(fcm, "llhy_et_fcm_number", "110101199001011234");
        click(fcm, "llhy_fcm_confirm");
        waitFor("实名结果", () -> !results.isEmpty());
        assertEquals("1:实名认证成功", results.get(0));
        // 已实名：立即回答
        LiulianSdk.getInstance().realNameAuthentication(activity, (code, msg) -> results.add(code + ":" + msg));
        assertEquals("1:你已经实名认证", results.get(1));
    }

    @Test
    public void realNameTipsStayAfterRecreation() throws Exception {
        loginAskedForRealName("fcm02");
        controller.recreate();
        activity = controller.get();
        // 重建的壳再次初始化 SDK 并自动登录：等切换账号窗口出来，取先恢复的提示窗口
        waitFor("再次初始化", () -> activity.getFragmentManager().getFragments().size() == 2);
        DialogFragment tips = (DialogFragment) activity.getFragmentManager().getFragments().get(0);
        assertTrue(tips instanceof CommonTipsDialog);
        assertEquals("立即认证", text(tips, "llhy_common_tip_right_btn"));
    }

    @Test
    public void getUserInfoGivesLoggedInUser() throws Exception {
        server.addAccount("info01", "pw0001");
        JsonObject a = server.account("info01");
        a.addProperty("bindPhone", "1");
        a.addProperty("phone", "13700000001");
        a.addProperty("fcm", "1");
        startApp();
        loginByAccount("info01", "pw0001");
        LLUserInfo info = LiulianSdk.getInstance().getUserInfo(activity);
        assertEquals(a.get("uid").getAsString(), info.getUserID());
        assertEquals(server.tokenFor(info.getUserID()), info.getUserToken());
        assertEquals("info01", info.getUserName());
        assertEquals("13700000001", info.getPhone());
        assertTrue(info.isBindPhone());
        assertTrue(info.isFcm());
    }

    @Test
    public void loggedOutRealNameOnlyToastsAndUserInfoIsNull() throws Exception {
        startApp();
        waitForDialog("logindialog");
        LiulianSdk.getInstance().realNameAuthentication(activity, (code, msg) -> fail(msg));
        assertEquals("用户未登录！", ShadowToast.getTextOfLatestToast());
        advance(10);
        assertNull(dialog("userfcmdialog"));
        assertNull(LiulianSdk.getInstance().getUserInfo(activity));
    }

    // ---- 客服、公众号 ----

    @Test
    public void customerServiceShowsLinesDialsAndCopiesQq() throws Exception {
        startLoggedIn("kf01", "pw0001");
        click(openUserCenter(), "llhy_center_service_ly");
        final DialogFragment kf = waitForDialog("customerdialog");
        waitFor("客服列表", () -> view(kf, "llhy_customer_ly").getVisibility() == View.VISIBLE);
        assertEquals("客服QQ", text(kf, "llhy_tv_add_qq"));
        assertEquals("客服电话", text(kf, "llhy_tv_call_phone"));
        assertEquals("玩家群", text(kf, "llhy_tv_add_qq_group"));
        click(kf, "llhy_tv_call_phone");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(kf, "llhy_tv_add_qq");
        assertEquals("800000001", clipboard());
        assertEquals("客服qq已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceWithoutLinesShowsEmptyView() throws Exception {
        startLoggedIn("kf02", "pw0001");
        server.noCustomers(true);
        try {
            click(openUserCenter(), "llhy_center_service_ly");
            final DialogFragment kf = waitForDialog("customerdialog");
            waitFor("无客服", () -> view(kf, "llhy_customer_no_ly").getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view(kf, "llhy_customer_ly").getVisibility());
        } finally {
            server.noCustomers(false);
        }
    }

    @Test
    public void officialAccountFromUserCenterAndBridge() throws Exception {
        startLoggedIn("gzh01", "pw0001");
        click(openUserCenter(), "llhy_center_gzh_ly");
        final DialogFragment gzh = waitForDialog("officialAccountDialog");
        click(gzh, "llhy_gongzhonghao_copy_tv");
        assertEquals("示例游戏", clipboard());
        assertEquals("公众号已复制", ShadowToast.getTextOfLatestToast());
        click(gzh, "llhy_close_img");
        waitFor("关闭公众号", () -> dialog("officialAccountDialog") == null);
        // 页面调用 goAttention()
        bridge("goAttention");
        waitForDialog("officialAccountDialog");
    }

    // ---- 工具 ----

    private View ball() {
        return FloatView.getInstance().getContentView().findViewById(RUtil.getRInfo(activity, "llhy_img_floatwindows", "id"));
    }

    /** 浮标窗口在屏幕上的位置 */
    private WindowManager.LayoutParams pos() {
        return (WindowManager.LayoutParams) FloatView.getInstance().getContentView().getRootView().getLayoutParams();
    }

    /** 背景是否为该图 */
    private boolean bgIs(View v, String drawable) {
        return v.getBackground().getConstantState()
                == activity.getDrawable(RUtil.getRInfo(activity, drawable, "drawable")).getConstantState();
    }

    private void touch(View v, int action, float x, float y) {
        touch(v, action, x, y, y);
    }

    /** 屏幕上的 y 为 rawY，浮标内的位置为 (x, y) */
    private void touch(View v, int action, float x, float y, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, rawY, 0);
        e.setLocation(x, y);
        v.dispatchTouchEvent(e);
        e.recycle();
        advance(10);
    }

    private void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
    }

    /** 已绑定手机的账号登录后打开账户窗口（改密码要求先绑定手机） */
    private DialogFragment accountWithBoundPhone(String uname) throws Exception {
        server.addAccount(uname, "pw0001");
        server.account(uname).addProperty("bindPhone", "1");
        startApp();
        loginByAccount(uname, "pw0001");
        return openAccount(openUserCenter());
    }

    /** 登录回答要求实名的账号登录，返回实名提示窗口 */
    private DialogFragment loginAskedForRealName(String uname) throws Exception {
        server.addAccount(uname, "pw0001");
        server.account(uname).addProperty("loginFcm", 1);
        startApp();
        loginByAccount(uname, "pw0001");
        return waitForDialog("");
    }

    /** 账号 uname 打开改密码窗口，旧密码 pw0001，填两次新密码后确定 */
    private DialogFragment changePwd(String uname, String newPwd, String again) throws Exception {
        click(accountWithBoundPhone(uname), "llhy_change_pwd");
        DialogFragment pwd = waitForDialog("changepwd");
        type(pwd, "llhy_change_oldpwd_et", "pw0001");
        type(pwd, "llhy_changepwd_newpwd_et", newPwd);
        type(pwd, "llhy_changepwd_again_et", again);
        click(pwd, "llhy_changepwd_confirm");
        return pwd;
    }

    /** 给可能发出的请求一点时间 */
    private void settle() throws Exception {
        Thread.sleep(300);
        advance(10);
    }
}
