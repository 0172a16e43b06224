package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.game.sdk.LiulianSdk;
import com.game.sdk.activity.LiulianWebPayActivity;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTest extends AppTestBase {

    /** 支付结果回调："<code>:<msg>" */
    private final List<String> pays = new ArrayList<>();

    @Test
    public void wechatPayPaidByBillingReportsOrderId() throws Exception {
        startLoggedIn("payer1", "pw123456");
        recordPays();
        install("com.tencent.mm");
        pay("5", "ext-1");
        DialogFragment d = waitForDialog("paydialog");
        JsonObject order = last("/member/addOrder");
        assertEquals("5", order.get("money").getAsString());
        assertEquals("2", order.get("productid").getAsString());
        assertEquals(server.account("payer1").get("uid").getAsString(), order.get("uid").getAsString());
        String oid = server.lastOrderId();
        assertEquals("5", text(d, "llhy_pay_price"));
        assertEquals("300元宝", text(d, "llhy_pay_productdesc"));
        assertEquals("400-000-0000", text(d, "llhy_pay_customer_phone"));

        click(d, "llhy_pay_wx");
        click(d, "llhy_pay_confirm");
        Intent open = startedFrom(activity, LiulianWebPayActivity.class.getName());
        assertEquals("WXPAY-APP", last("/paycenter/pay/prepay").get("payType").getAsString());
        assertEquals(oid, open.getStringExtra("orderId"));
        assertNull(dialog("paydialog"));

        Activity web = Robolectric.buildActivity(LiulianWebPayActivity.class, open).setup().get();
        ShadowWebView wv = shadowOf((android.webkit.WebView) web.findViewById(com.ll.hdjjhbb.bd.R.id.llhy_pay_web_wv));
        String url = open.getStringExtra("payUrl");
        assertTrue(url.contains("prepay_id=wx"));
        assertEquals(url, wv.getLastLoadedUrl());
        assertEquals("https://secondary.example", wv.getLastAdditionalHttpHeaders().get("Referer"));
        Intent app = followPayLink(web, wv, url, "weixin://wap/pay?prepayid=wx");

        server.markPaid(oid);
        int queries = server.requests("/paycenter/pay/payQuery").size();
        shadowOf(web).receiveResult(app, Activity.RESULT_OK, null);
        advance(1900);
        assertEquals(queries, server.requests("/paycenter/pay/payQuery").size());
        advance(100);
        waitFor("支付结果", () -> pays.contains("3001:" + oid));
        assertEquals(oid, last("/paycenter/pay/payQuery").get("orderId").getAsString());
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void alipayUnpaidShowsMessageRetriesOnce() throws Exception {
        startLoggedIn("payer2", "pw123456");
        int queries = alipayUntilFirstQuery("ext-2");
        assertTrue(pays.isEmpty());
        advance(5000);
        waitFor("重试", () -> pays.size() == 1);
        assertEquals("-3002:", pays.get(0));
        advance(10000);
        Thread.sleep(300);
        advance(10000);
        assertEquals(queries + 2, server.requests("/paycenter/pay/payQuery").size());
        assertFalse(pays.contains("3001:" + server.lastOrderId()));
    }

    @Test
    public void alipayPaidBeforeRetryReportsOnlySuccess() throws Exception {
        startLoggedIn("payer5", "pw123456");
        alipayUntilFirstQuery("ext-5");
        server.markPaid(server.lastOrderId());
        advance(5000);
        waitFor("支付结果", () -> !pays.isEmpty());
        assertEquals("[3001:" + server.lastOrderId() + "]", pays.toString());
    }

    /** 支付宝付 30 元：从支付页跳到支付应用再回来，等到第一次查询答未支付，返回此前的查询次数 */
    private int alipayUntilFirstQuery(String ext) throws Exception {
        recordPays();
        install("com.eg.android.AlipayGphone");
        pay("30", ext);
        DialogFragment d = waitForDialog("paydialog");
        click(d, "llhy_pay_zfb");
        click(d, "llhy_pay_confirm");
        Intent open = startedFrom(activity, LiulianWebPayActivity.class.getName());
        assertEquals("ALIPAY-APP", last("/paycenter/pay/prepay").get("payType").getAsString());

        Activity web = Robolectric.buildActivity(LiulianWebPayActivity.class, open).setup().get();
        ShadowWebView wv = shadowOf((android.webkit.WebView) web.findViewById(com.ll.hdjjhbb.bd.R.id.llhy_pay_web_wv));
        assertEquals(open.getStringExtra("payUrl"), wv.getLastLoadedUrl());
        assertTrue(wv.getLastAdditionalHttpHeaders() == null || wv.getLastAdditionalHttpHeaders().isEmpty());
        Intent app = followPayLink(web, wv, open.getStringExtra("payUrl"), "alipays://platformapi/startapp");

        shadowOf(web).receiveResult(app, Activity.RESULT_OK, null);
        int queries = server.requests("/paycenter/pay/payQuery").size();
        advance(2000);
        waitFor("未支付", () -> ShadowToast.showedToast("订单未支付"));
        assertEquals(queries + 1, server.requests("/paycenter/pay/payQuery").size());
        return queries;
    }

    @Test
    public void payAnswerAfterGoingToBackground() throws Exception {
        startLoggedIn("payer4", "pw123456");
        install("com.tencent.mm");
        install("com.eg.android.AlipayGphone");
        for (String way : new String[]{"llhy_pay_wx", "llhy_pay_zfb"}) {
            pay("5", way);
            DialogFragment d = waitForDialog("paydialog");
            click(d, way);
            click(d, "llhy_pay_confirm");
            controller.pause().stop().saveInstanceState(new Bundle());
            startedFrom(activity, LiulianWebPayActivity.class.getName());
            assertNull(dialog("paydialog"));
            controller.restart().start().resume();
        }
    }

    @Test
    public void payRefusedBeforeLoginOrWithBadParams() throws Exception {
        startApp();
        recordPays();
        pay("5", "e");
        waitFor("未登录", () -> pays.contains("-3004:"));
        int orders = server.requests("/member/addOrder").size();
        pay("abc", "e");
        assertEquals("游戏下单参数有误", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.requests("/member/addOrder").size());
    }

    @Test
    public void refusedOrderPendingOrderAndMissingApp() throws Exception {
        startLoggedIn("payer3", "pw123456");
        recordPays();
        pay("0", "e");
        waitFor("下单失败", () -> pays.contains("-3003:"));
        assertTrue(ShadowToast.showedToast("下单失败"));
        assertNull(dialog("paydialog"));

        pay("5", "e");
        DialogFragment d = waitForDialog("paydialog");
        int orders = server.requests("/member/addOrder").size();
        pay("5", "e");
        assertEquals("正在下单，请勿重复操作！", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.requests("/member/addOrder").size());

        int prepays = server.requests("/paycenter/pay/prepay").size();
        click(d, "llhy_pay_confirm");
        assertTrue(ShadowToast.showedToast("您未安装微信，请安装后重试！"));
        assertEquals("未检测到微信客户端，请安装后重试",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(prepays, server.requests("/paycenter/pay/prepay").size());
    }

    /** 游戏页经 JS 桥下单：商品 2（300元宝） */
    private void pay(String price, String ext) throws Exception {
        bridge("pay", "1", "300", ext, price, "2", "300元宝", "元宝", "r1", "12", "勇者", "s1", "一区", "0");
        advance(10);
    }

    /** 支付页里的去支付链接，交给页面的 WebViewClient，返回启动支付应用的 Intent */
    private Intent followPayLink(Activity web, ShadowWebView wv, String url, String prefix) throws Exception {
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(m.find());
        assertTrue(m.group(1).startsWith(prefix));
        android.webkit.WebView view = (android.webkit.WebView) web.findViewById(com.ll.hdjjhbb.bd.R.id.llhy_pay_web_wv);
        assertTrue(wv.getWebViewClient().shouldOverrideUrlLoading(view, m.group(1)));
        Intent app = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(m.group(1), app.getDataString());
        return app;
    }

    private Intent startedFrom(Activity a, String cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor("打开 " + cls, () -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(p);
    }

    /** 记下 SDK 两处回调里的支付结果及其第二个参数 */
    private void recordPays() throws Exception {
        Field center = LiulianSdkCenter.class.getDeclaredField("mSdkCallBack");
        Field sdk = LiulianSdk.class.getDeclaredField("mSdkCallBack");
        wrap(center, null);
        wrap(sdk, LiulianSdk.getInstance());
    }

    private void wrap(Field f, Object owner) throws Exception {
        f.setAccessible(true);
        final Object inner = f.get(owner);
        f.set(owner, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{LiulianSdkCallBack.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onPayResult")) pays.add(args[0] + ":" + args[1]);
                    return method.invoke(inner, args);
                }));
    }
}
