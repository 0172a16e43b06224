package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.util.RUtil;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

public class RegisterTest extends AppTestBase {

    private void waitToast(final String text) throws Exception {
        waitFor("提示 " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 打开注册窗口，等到替身给出的随机账号填进输入框 */
    private DialogFragment openRegister() throws Exception {
        startApp();
        click(waitForDialog("logindialog"), "llhy_quick_regist");
        final DialogFragment reg = waitForDialog("registdialog");
        waitFor("随机账号", () -> !text(reg, "llhy_regist_account_et").isEmpty());
        return reg;
    }

    @Test
    public void registerRandomAccountLogsIn() throws Exception {
        final DialogFragment reg = openRegister();
        final String first = text(reg, "llhy_regist_account_et");
        int fastregs = server.requests("/member/fastreg").size();
        Thread.sleep(2100); // 两次取随机账号至少间隔 2 秒
        click(reg, "llhy_regist_reflsh_account");
        waitFor("新的随机账号", () -> !first.equals(text(reg, "llhy_regist_account_et")));
        assertEquals(fastregs + 1, server.requests("/member/fastreg").size());
        String uname = text(reg, "llhy_regist_account_et");
        String pwd = text(reg, "llhy_regist_pwd_et");
        assertTrue(uname.matches("ll\\d{6}") && pwd.length() == 8);

        click(reg, "llhy_register_agreement_cb");
        click(reg, "llhy_regist_confirm_btn");
        waitFor("登录", () -> callbacks.contains("onLoginResult:2001"));
        assertTrue(ShadowToast.showedToast("注册成功"));
        JsonObject sent = last("/member/reg");
        assertEquals(uname, sent.get("uname").getAsString());
        assertEquals(pwd, sent.get("pwd").getAsString());
        assertEquals(uname, last("/member/login").get("uname").getAsString());
        assertEquals(server.account(uname).get("uid").getAsString(), last("/member/token").get("uid").getAsString());
        assertTrue(LiulianSdkCenter.getInstance().isLogin());
        assertTrue(webUrl().startsWith("https://secondary.example/game/login?uid=" + server.account(uname).get("uid").getAsString()
                + "&uname=" + uname + "&"));
        assertTrue(dialog("registdialog") == null || !dialog("registdialog").isAdded());
        DialogFragment quick = waitForDialog("quickregistdialog");
        assertEquals(uname, text(quick, "llhy_quick_regist_account"));
        assertEquals(pwd, text(quick, "llhy_quick_regist_pwd"));
        quick.dismiss();
    }

    @Test
    public void registerRefusedWithoutAgreementOrForTakenAccount() throws Exception {
        server.addAccount("taken_user", "abc123");
        DialogFragment reg = openRegister();
        int regs = server.requests("/member/reg").size(), logins = server.requests("/member/login").size();
        click(reg, "llhy_regist_confirm_btn");
        assertEquals("请勾选用户隐私协议", ShadowToast.getTextOfLatestToast());
        assertEquals(regs, server.requests("/member/reg").size());

        click(reg, "llhy_register_agreement_cb");
        type(reg, "llhy_regist_account_et", "taken_user");
        type(reg, "llhy_regist_pwd_et", "xyz789");
        click(reg, "llhy_regist_confirm_btn");
        waitToast("账号已存在");
        assertEquals(regs + 1, server.requests("/member/reg").size());
        assertEquals(logins, server.requests("/member/login").size());
        assertFalse(LiulianSdkCenter.getInstance().isLogin());
        assertFalse(callbacks.contains("onLoginResult:2001"));
        assertTrue(((CheckBox) view(reg, "llhy_register_agreement_cb")).isChecked() && reg.getDialog().isShowing());
    }

    /** 点注册窗口里的链接，按它发出的 Intent 打开协议页 */
    private LiulianAgreementActivity openAgreement(DialogFragment reg, String link) {
        click(reg, link);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiulianAgreementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LiulianAgreementActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V agreementView(LiulianAgreementActivity a, String id) {
        return (V) a.findViewById(RUtil.getRInfo(a, id, "id"));
    }

    @Test
    public void agreementAndPrivacyPagesShowServerTexts() throws Exception {
        LiulianAgreementActivity.AGREEMENT = LiulianAgreementActivity.PRIVACY = "";
        DialogFragment reg = openRegister();
        int asked = server.requests("/member/agreement").size();
        final LiulianAgreementActivity agree = openAgreement(reg, "llhy_register_agreement_tv");
        assertEquals(1, agree.getIntent().getIntExtra("type", 0));
        waitFor("用户协议", () -> ((TextView) agreementView(agree, "llhy_agreement_content")).getText().toString().startsWith("用户协议："));
        assertEquals("用户协议", ((TextView) agreementView(agree, "llhy_agreement_title")).getText().toString());
        assertEquals(asked + 1, server.requests("/member/agreement").size());
        agreementView(agree, "llhy_close_img").performClick();
        assertTrue(agree.isFinishing());
        assertTrue(reg.getDialog().isShowing());

        final LiulianAgreementActivity privacy = openAgreement(reg, "llhy_register_privacy_tv");
        assertEquals(2, privacy.getIntent().getIntExtra("type", 0));
        assertEquals("隐私条款", ((TextView) agreementView(privacy, "llhy_agreement_title")).getText().toString());
        assertTrue(((TextView) agreementView(privacy, "llhy_agreement_content")).getText().toString().startsWith("隐私政策："));
        agreementView(privacy, "llhy_close_img").performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void agreementPageWithoutNetworkShowsNoNetworkImage() throws Exception {
        LiulianAgreementActivity.AGREEMENT = LiulianAgreementActivity.PRIVACY = "";
        DialogFragment reg = openRegister();
        int asked = server.requests("/member/agreement").size();
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // 连接池里到替身的连接也一并断开
        Field f = OKHttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        ((OkHttpClient) f.get(OKHttpUtils.getInstance())).connectionPool().evictAll();
        System.setProperty("http.proxyPort", "" + closed);
        System.setProperty("https.proxyPort", "" + closed);
        try {
            final LiulianAgreementActivity agree = openAgreement(reg, "llhy_register_agreement_tv");
            waitFor("无网络图", () -> agreementView(agree, "llhy_agreement_unconnect").getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, agreementView(agree, "llhy_agreement_content").getVisibility());
            assertEquals(asked, server.requests("/member/agreement").size());
        } finally {
            server.useAsProxy();
        }
    }

    @Test
    public void forgotPasswordResetsByPhoneCode() throws Exception {
        server.addAccount("forget_user", "oldpw1");
        server.account("forget_user").addProperty("phone", "13800000001");
        startApp();
        DialogFragment login = waitForDialog("logindialog");
        click(login, "llhy_login_forget_password");
        DialogFragment fp = waitForDialog("forgetpwd");
        type(fp, "llhy_forget_pwd_account_et", "forget_user");
        type(fp, "llhy_forget_pwd_number_et", "13800000001");
        click(fp, "llhy_forget_pwd_get_code_btn");
        waitToast("验证码已发送，请注意查收");
        String code = server.codeFor("13800000001");
        type(fp, "llhy_forget_pwd_code_et", code);
        type(fp, "llhy_resetpwd_pwd_et", "newpw2");
        type(fp, "llhy_resetpwd_again_et", "newpw2");
        click(fp, "llhy_forget_pwd_reset_btn");
        waitToast("重置密码成功");
        JsonObject sent = last("/member/reset");
        assertEquals("forget_user", sent.get("uname").getAsString());
        assertEquals(code, sent.get("code").getAsString());
        assertFalse(fp.getDialog() != null && fp.getDialog().isShowing());

        click(login, "llhy_login_by_account"); // 登录窗口默认是手机登录
        type(login, "llhy_account_login_account", "forget_user");
        type(login, "llhy_account_login_password", "oldpw1");
        click(login, "llhy_login_confirm");
        waitToast("密码错误");
        assertFalse(LiulianSdkCenter.getInstance().isLogin());
        loginByAccount("forget_user", "newpw2");
        waitFor("游戏页", () -> callbacks.contains("onLoginResult:2001"));
        assertTrue(webUrl().contains("&uname=forget_user&"));
    }

    @Test
    public void forgotPasswordRefusesDifferentNewPasswords() throws Exception {
        startApp();
        int resets = server.requests("/member/reset").size();
        click(waitForDialog("logindialog"), "llhy_login_forget_password");
        DialogFragment fp = waitForDialog("forgetpwd");
        type(fp, "llhy_forget_pwd_account_et", "someone");
        type(fp, "llhy_forget_pwd_number_et", "13800000002");
        type(fp, "llhy_forget_pwd_code_et", "123456");
        type(fp, "llhy_resetpwd_pwd_et", "newpw2");
        type(fp, "llhy_resetpwd_again_et", "newpw3");
        click(fp, "llhy_forget_pwd_reset_btn");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(resets, server.requests("/member/reset").size());
        assertTrue(fp.getDialog().isShowing());
    }
}
