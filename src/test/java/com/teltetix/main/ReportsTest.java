package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;
import com.elsavia.sdk.GismSDK;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.OaidSdk;
import com.game.sdk.util.common.MD5;
import com.google.gson.JsonObject;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.net.ApiClient;
import com.kwai.monitor.turbo.TurboHelper;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReportsTest extends AppTestBase {

    /** 清空广告 SDK 替身记下的事件 */
    private static void clearEvents() {
        for (List<String> l : Arrays.asList(AppLog.events, GDTAction.events, TurboAgent.events, ApiClient.events, GismSDK.events)) {
            l.clear();
        }
    }

    @Before
    public void freshAdSdks() {
        clearEvents();
    }

    private void submitRole(String dataType, String roleLevel, String createTime, String guildLevel) throws Exception {
        bridge("submitExtendData", dataType, "s1", "一区", "勇者", roleLevel, "r1", "100", createTime,
                "7", "公会", guildLevel, "会长", "999", "2", "战士", "男", "3", "剑士", "1", "4", "成员");
    }

    /** from 之后 /ad/report 收到的行，如 "act8"，排好序 */
    private List<String> adRows(int from) {
        List<String> rows = new ArrayList<>();
        List<JsonObject> all = server.requests("/ad/report");
        for (JsonObject r : all.subList(from, all.size())) {
            for (String k : new String[]{"act", "reg", "pay"}) {
                if ("1".equals(r.get(k).getAsString())) rows.add(k + r.get("inputTypeId").getAsString());
            }
        }
        Collections.sort(rows);
        return rows;
    }

    private void waitForRows(final int from, final int n) throws Exception {
        waitFor(n + " 条广告上报", () -> server.requests("/ad/report").size() >= from + n);
    }

    /** 启动（uname 非空时再登录），等登录窗口和启动时的两条激活上报到达，返回此后的上报序号 */
    private int startSettled(String uname) throws Exception {
        int from = server.requests("/ad/report").size();
        startApp();
        waitForDialog("logindialog");
        if (uname != null) {
            server.addAccount(uname, "pw1234");
            loginByAccount(uname, "pw1234");
        }
        waitForRows(from, 2);
        return from + 2;
    }

    private int logsWith(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) n++;
        }
        return n;
    }

    @Test
    public void roleReportReachesServerAndAdPlatforms() throws Exception {
        startSettled("role01");
        String uid = LiulianSdkCenter.getInstance().getLoginInfo().getUid();
        int before = server.requests("/member/getUserInfo").size();
        clearEvents();
        submitRole("2", "10", "1700000000", "3");
        submitRole("1", "10", "1700000000", "3");
        submitRole("4", "11", "1700000000", "3");
        waitFor("角色上报", () -> server.requests("/member/getUserInfo").size() >= before + 3);
        List<String> types = new ArrayList<>();
        for (JsonObject r : server.requests("/member/getUserInfo").subList(before, before + 3)) {
            types.add(r.get("dataType").getAsString());
        }
        Collections.sort(types);
        assertEquals(Arrays.asList("1", "2", "4"), types);
        JsonObject role = server.requests("/member/getUserInfo").get(before);
        for (String[] kv : new String[][]{{"uid", uid}, {"roleId", "r1"}, {"roleName", "勇者"}, {"serverid", "s1"},
                {"serverName", "一区"}, {"roleCreateTime", "1700000000"}, {"guildName", "公会"}, {"vip", "1"}}) {
            assertEquals(kv[0], kv[1], role.get(kv[0]).getAsString());
        }
        assertEquals(Arrays.asList("create_role:勇者", "upgrade_role:11"), TurboAgent.events);
        assertEquals(Arrays.asList("upgrade:3", "role:r1"), GismSDK.events);
    }

    @Test
    public void roleReportDroppedWhenNotLoggedInOrBadNumbers() throws Exception {
        startSettled(null);
        int before = server.requests("/member/getUserInfo").size();
        submitRole("2", "10", "1700000000", "3");
        assertEquals(before, server.requests("/member/getUserInfo").size());
        assertTrue(LiulianSdkCenter.getInstance().getRolesInfo().getRoleID() == null);

        server.addAccount("role02", "pw1234");
        loginByAccount("role02", "pw1234");
        clearEvents();
        submitRole("x", "10", "1700000000", "3");
        submitRole("2", "10", "昨天", "3");
        assertEquals(before, server.requests("/member/getUserInfo").size());
        assertTrue(TurboAgent.events.isEmpty() && GismSDK.events.isEmpty());
    }

    @Test
    public void startInitsPlatformsAndReportsActivation() throws Exception {
        clearEvents();
        resetStatics();
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.appId);
        assertEquals(Arrays.asList("init:3001:llhy_gdt_key"), GDTAction.events);
        assertEquals(Arrays.asList("init:5001:llhy_uc:1"), GismSDK.events);

        int from = startSettled(null) - 2;
        assertEquals(Arrays.asList("act7", "act8"), adRows(from));
        assertEquals("init:2001:llhy_tt", AppLog.events.get(0));
        assertEquals(Arrays.asList("init:3001:llhy_gdt_key", "START_APP"), GDTAction.events);
        assertEquals(Arrays.asList("init:4001:llhy_ks:1", "active"), TurboAgent.events);
        assertEquals(Arrays.asList("init:5001:llhy_uc:1", "launch"), GismSDK.events);

        // 快手在初始化 1 秒后注册，再报激活和转化
        assertTrue(ApiClient.events.isEmpty());
        advance(1000);
        assertTrue(TurboHelper.isRegisterSuccess());
        advance(5000);
        assertEquals(Arrays.asList("EVENT_ACTIVE", "EVENT_CONVERSION"), ApiClient.events);

        controller.pause().resume();
        assertEquals(Arrays.asList("init:4001:llhy_ks:1", "active", "pause:H5MainActivity", "resume:H5MainActivity"),
                TurboAgent.events);
        assertEquals(Arrays.asList("init:3001:llhy_gdt_key", "START_APP", "START_APP"), GDTAction.events);
    }

    @Test
    public void failedActivationLeavesDeviceUnmarked() throws Exception {
        startSettled(null);
        File mark = new File(Environment.getExternalStorageDirectory(), "llhy" + MD5.getMD5String(activity.getPackageName()));
        waitFor("激活标记", mark::exists);
        assertTrue(mark.delete());
        int before = logsWith("activateReport->false");
        BaseService.BaseUrl = BaseService.URL + "/gone";
        new SystemService().activateReport(activity);
        waitFor("激活上报失败", () -> logsWith("activateReport->false") > before);
        assertFalse(mark.exists());
    }

    @Test
    public void requestLogsLeaveOutSessionHeaders() throws Exception {
        startSettled("role03");
        String token = LiulianSdkCenter.getInstance().getLoginInfo().getToken();
        int before = server.requests("/member/getUserInfo").size();
        submitRole("2", "10", "1700000000", "3");
        waitFor("角色上报", () -> server.requests("/member/getUserInfo").size() > before);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(OKHttpUtils.TAG)) {
            assertFalse(item.msg, item.msg.contains(token));
        }
    }

    @Test
    public void registerReachesFourPlatformsAndLoginReachesTwo() throws Exception {
        int from = startSettled(null);
        clearEvents();
        click(waitForDialog("logindialog"), "llhy_login_problem");
        waitFor("游客登录", () -> LiulianSdkCenter.getInstance().isLogin());
        String uname = LiulianSdkCenter.getInstance().getLoginInfo().getUname();
        waitForRows(from, 4);
        assertEquals(Arrays.asList("reg3", "reg4", "reg7", "reg8"), adRows(from));
        for (JsonObject r : server.requests("/ad/report").subList(from, from + 4)) {
            assertEquals(uname, r.get("reportData").getAsString());
        }
        assertEquals(Arrays.asList("register:visitor:true", "login:loginbyvisitor:true"), AppLog.events);
        assertEquals(Arrays.asList("REGISTER:{\"uname\":\"" + uname + "\",\"method\":\"visitor\"}",
                "login:loginbyvisitor:true"), GDTAction.events);
        assertEquals(Arrays.asList("register"), TurboAgent.events);
        assertEquals(Arrays.asList("register:visitor:true"), GismSDK.events);
    }

    /** 经 JS 桥下单，等到付款窗口后关掉，返回订单号 */
    private String placeOrder() throws Exception {
        bridge("pay", "1", "300", "ext1", "5", "2", "300元宝", "三百元宝", "r1", "10", "勇者", "s1", "一区", "0");
        waitFor("下单", () -> LiulianSdkCenter.getInstance().getPayInfo().getOrderID() != null);
        waitForDialog("paydialog");
        dialog("paydialog").dismissAllowingStateLoss();
        clearEvents();
        return LiulianSdkCenter.getInstance().getPayInfo().getOrderID();
    }

    @Test
    public void paidOrderReportsPurchaseOnlyWhenServerAsks() throws Exception {
        int from = startSettled("pay01");
        int reports = server.requests("/paycenter/pay/v2/report").size();
        String orderid = placeOrder();
        server.markPaid(orderid);
        LiulianSdkCenter.getInstance().checkOrderPayResult(orderid);
        waitForRows(from, 4);
        assertEquals(reports + 4, server.requests("/paycenter/pay/v2/report").size());
        assertEquals(orderid, last("/paycenter/pay/v2/report").get("orderNo").getAsString());
        assertEquals(Arrays.asList("pay3", "pay4", "pay7", "pay8"), adRows(from));
        assertEquals(Arrays.asList("purchase:300元宝:300元宝:2:1:llhy:￥:true:5"), AppLog.events);
        assertEquals(Arrays.asList("purchase:300元宝:三百元宝:2:1:llhy:CNY:500:true"), GDTAction.events);
        assertEquals(Arrays.asList("pay:5.0"), TurboAgent.events);
        assertEquals(Arrays.asList("pay:true:5"), GismSDK.events);

        // 替身没有记为已支付的订单：服务器答无需上报，四个平台都不报
        int from2 = server.requests("/ad/report").size();
        int skipped = logsWith("无需上报");
        placeOrder();
        LlhyAdSDK.getInstance().payReport(LiulianSdkCenter.getInstance().getPayInfo());
        waitFor("四个平台的答复", () -> logsWith("无需上报") >= skipped + 4);
        assertEquals(reports + 8, server.requests("/paycenter/pay/v2/report").size());
        assertEquals(from2, server.requests("/ad/report").size());
        assertTrue(AppLog.events.isEmpty() && GDTAction.events.isEmpty());
        assertTrue(TurboAgent.events.isEmpty() && GismSDK.events.isEmpty());
    }

    @Test
    public void oaidFromMsaLandsInOaidSdkAndReports() throws Exception {
        MdidSdkHelper.setIds("oaid-123", "aaid-456");
        try {
            resetStatics();
        } finally {
            MdidSdkHelper.setIds(null, null);
        }
        assertEquals("oaid-123", OaidSdk.getInstance().getOAID());
        assertEquals("aaid-456", OaidSdk.getInstance().getAAID());
        int from = startSettled(null) - 2;
        assertEquals("oaid-123", LiulianSdkCenter.getInstance().getmDeviceParam().getOaid());
        for (JsonObject r : server.requests("/ad/report").subList(from, from + 2)) {
            assertEquals("oaid-123", r.get("oaid").getAsString());
        }
    }
}
