package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.util.RUtil;
import com.game.sdk.view.SpinerPopWindow;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WalletTest extends AppTestBase {

    /** 建账号（可改余额、兑奖信息），登录，经 JS 桥上报角色，从悬浮球的个人中心进入钱包 */
    private DialogFragment openWallet(String uname, String balance, int isInfo) throws Exception {
        server.addAccount(uname, "pw123456");
        if (balance != null) server.account(uname).addProperty("walletBalance", balance);
        server.account(uname).addProperty("isInfo", isInfo); // 登录时经 /member/token 带回
        startApp();
        loginByAccount(uname, "pw123456");
        bridge("submitExtendData", "2", "7", "七区", "勇者", "35", "9001", "100", "1600000000", "", "", "", "", "",
                "", "战士", "1", "", "", "", "", "");
        waitFor("角色上报", () -> !mine("/member/getUserInfo").isEmpty());
        click(openUserCenter(), "llhy_center_money_ly");
        DialogFragment w = waitForDialog("walletmaindialog");
        waitFor("红包列表", () -> list(w, "llhy_wallet_main_lv").getAdapter() != null);
        return w;
    }

    /** 当前登录用户发出的某类请求 */
    private List<JsonObject> mine(String path) {
        String uid = LiulianSdkCenter.getInstance().getLoginInfo().getUid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : server.requests(path)) if (r.has("uid") && uid.equals(r.get("uid").getAsString())) l.add(r);
        return l;
    }

    private boolean flag(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getBoolean(o);
    }

    private int id(String name) {
        return RUtil.getRInfo(activity, name, "id");
    }

    private int color(String name) {
        return activity.getResources().getColor(RUtil.getRInfo(activity, name, "color"));
    }

    private static String v(JsonObject req, String key) {
        return req.get(key).getAsString();
    }

    private static String balance(String uname) {
        return v(server.account(uname), "walletBalance");
    }

    private int bg(DialogFragment d, String idName) {
        return ((ColorDrawable) view(d, idName).getBackground()).getColor();
    }

    private ListView list(DialogFragment d, String idName) {
        return view(d, idName);
    }

    /** 列表第 i 项的视图（由列表自己的适配器生成） */
    private View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private String rowText(ListView lv, int i, String idName) {
        return ((TextView) row(lv, i).findViewById(id(idName))).getText().toString();
    }

    /** 在最近弹出的下拉框里选第 i 项 */
    private void pick(String what, int i) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(what, () -> app.getLatestPopupWindow() instanceof SpinerPopWindow && app.getLatestPopupWindow().isShowing());
        ListView lv = app.getLatestPopupWindow().getContentView().findViewById(id("listview"));
        lv.performItemClick(row(lv, i), i, i);
    }

    /** 填写兑奖信息并确认 */
    private Dialog submitInfo(String phone) throws Exception {
        DialogFragment info = waitForDialog("userInfoDialog");
        type(info, "llhy_wallet_aliaccount_et", phone);
        type(info, "llhy_wallet_uname_et", "张三");
        type(info, "llhy_wallet_qq_et", "123456");
        click(info, "llhy_info_submit_btn");
        Dialog confirm = getLatestDialog();
        confirm.findViewById(id("llhy_tips_sure")).performClick();
        return confirm;
    }

    @Test
    public void walletMainShowsRolePacketsAndTakesAPacket() throws Exception {
        DialogFragment w = openWallet("wallet_main", null, 0);
        assertEquals("0.50元", text(w, "llhy_wallet_balance"));
        assertEquals("勇者", text(w, "llhy_wallet_rolename"));
        assertEquals("35级", text(w, "llhy_wallet_rolelevel"));
        assertEquals("七区", text(w, "llhy_wallet_servername"));
        assertEquals("战士", text(w, "llhy_wallet_serverid"));
        assertEquals("9001", v(mine("/sdk/getGameUserInfo").get(0), "roleId"));

        ListView lv = list(w, "llhy_wallet_main_lv");
        String[] labels = {"待完成", "可领取", "可领取", "已领取", "已过期", "已抢完"};
        assertEquals(labels.length, lv.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) assertEquals(labels[i], rowText(lv, i, "llhy_wallet_item_get"));
        TextView get0 = row(lv, 0).findViewById(id("llhy_wallet_item_get"));
        TextView get1 = row(lv, 1).findViewById(id("llhy_wallet_item_get"));
        assertEquals(color("llhy_wallet_grey_text"), get0.getCurrentTextColor());
        assertEquals(color("llhy_wallet_orange_color"), get1.getCurrentTextColor());
        assertEquals("5.00元", rowText(lv, 1, "llhy_wallet_item_money"));
        assertEquals("剩余：99份", rowText(lv, 1, "llhy_wallet_item_surplus"));

        // 领取可领取的红包
        get1.performClick();
        waitFor("领取红包", () -> text(w, "llhy_wallet_balance").equals("5.50元"));
        assertEquals(1, mine("/sdk/takeRedPacket").size());
        assertEquals("5.50", balance("wallet_main"));
        Dialog tips = getLatestDialog();
        assertTrue(tips.isShowing());
        TextView tipsTv = tips.findViewById(id("llhy_wallet_tips_text"));
        assertEquals("红包领取成功，已存放到余额", tipsTv.getText().toString());
        assertEquals("已领取", rowText(lv, 1, "llhy_wallet_item_get"));
        assertEquals("剩余：98份", rowText(lv, 1, "llhy_wallet_item_surplus"));
        tips.findViewById(id("llhy_tips_ok")).performClick();
        assertFalse(tips.isShowing());

        // 活动规则
        click(w, "llhy_wallet_active_rule");
        assertTrue(tips.isShowing());
        assertEquals("1. 完成活动任务可领取红包；\n2. 红包余额可充值游戏或兑换奖品。", tipsTv.getText().toString());
        assertEquals(Gravity.LEFT, tipsTv.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        tips.findViewById(id("llhy_tips_ok")).performClick();

        // 两个标签
        int lists = mine("/sdk/getRedPacketList").size();
        Object before = list(w, "llhy_wallet_main_lv").getAdapter();
        click(w, "llhy_wallet_charge_hongbao");
        assertEquals(color("llhy_wallet_orange_color"), bg(w, "llhy_wallet_charge_line"));
        assertEquals(color("llhy_wallet_grey_light"), bg(w, "llhy_wallet_level_line"));
        click(w, "llhy_wallet_level_hongbao");
        assertEquals(color("llhy_wallet_orange_color"), bg(w, "llhy_wallet_level_line"));
        assertEquals(color("llhy_wallet_grey_light"), bg(w, "llhy_wallet_charge_line"));
        waitFor("刷新红包", () -> mine("/sdk/getRedPacketList").size() == lists + 2
                && list(w, "llhy_wallet_main_lv").getAdapter() != before);
        assertEquals("已领取", rowText(list(w, "llhy_wallet_main_lv"), 1, "llhy_wallet_item_get"));

        // 余额还不知道时领取：余额取自服务端
        Field money = w.getClass().getDeclaredField("money");
        money.setAccessible(true);
        money.set(w, null);
        row(list(w, "llhy_wallet_main_lv"), 2).findViewById(id("llhy_wallet_item_get")).performClick();
        waitFor("领取红包", () -> text(w, "llhy_wallet_balance").equals("6.50元"));
    }

    @Test
    public void shareShowsGameLinkAndQrAndCopiesLink() throws Exception {
        DialogFragment w = openWallet("wallet_share", null, 0);
        click(w, "llhy_wallet_share_game");
        DialogFragment share = waitForDialog("walletofficialdialog");
        assertEquals("https://secondary.example/official", text(share, "llhy_game_link"));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) view(share, "llhy_official_img")).getDrawable();
        assertEquals(21, qr.getBitmap().getWidth());
        click(share, "llhy_link_copy_tv");
        assertEquals("https://secondary.example/official", clipboard());
        assertEquals("链接已复制到剪切板", getTextOfLatestToast());
    }

    @Test
    public void chargeToGameLowersBalance() throws Exception {
        DialogFragment w = openWallet("wallet_charge", "10.00", 0);
        click(w, "llhy_wallet_cahrge_game");
        DialogFragment c = waitForDialog("chargeDialog");
        // 收益记录：新账号领过一个 0.50 的红包
        waitFor("收益记录", () -> list(c, "llhy_charge_center_lv").getAdapter() != null);
        ListView lv = list(c, "llhy_charge_center_lv");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("0.50", rowText(lv, 0, "llhy_wallet_charge_money"));
        assertEquals("收入", rowText(lv, 0, "llhy_wallet_charge_type"));
        click(c, "llhy_wallet_charge_record");
        waitFor("充值记录", () -> lv.getEmptyView() != null);
        assertEquals(View.VISIBLE, view(c, "llhy_charge_center_nothing").getVisibility());
        assertEquals(0, lv.getCount());

        click(c, "llhy_info_submit_btn");
        pick("商品列表", 1);
        Dialog confirm = getLatestDialog();
        confirm.findViewById(id("llhy_tips_sure")).performClick();
        waitFor("充值", () -> "充值成功".equals(getTextOfLatestToast()));
        JsonObject req = mine("/sdk/chargeGame").get(0);
        assertEquals("2", v(req, "productId"));
        assertEquals("9001", v(req, "roleId"));
        assertEquals("5.00元", text(w, "llhy_wallet_balance"));
        assertEquals("5.00", balance("wallet_charge"));
        assertFalse(confirm.isShowing());
        assertNull(dialog("chargeDialog"));

        // 之后领取红包，从充值后的余额算起
        row(list(w, "llhy_wallet_main_lv"), 1).findViewById(id("llhy_wallet_item_get")).performClick();
        waitFor("领取红包", () -> !text(w, "llhy_wallet_balance").equals("5.00元"));
        assertEquals("10.00元", text(w, "llhy_wallet_balance"));
    }

    @Test
    public void chargeDialogKeepsBalanceWhenRecreated() throws Exception {
        DialogFragment w = openWallet("wallet_charge_again", "10.00", 0);
        click(w, "llhy_wallet_cahrge_game");
        DialogFragment c = waitForDialog("chargeDialog");
        c.dismiss();
        // 像系统重建窗口那样：无参构造加原来的参数
        ((DialogFragment) Fragment.instantiate(activity, c.getClass().getName(), c.getArguments()))
                .show(activity.getFragmentManager(), "recreated");
        DialogFragment again = waitForDialog("recreated");
        click(again, "llhy_info_submit_btn");
        pick("商品列表", 1);
        assertTrue(getLatestDialog().findViewById(id("llhy_tips_sure")).isShown());
    }

    @Test
    public void chargeRefusesProductAboveBalance() throws Exception {
        DialogFragment w = openWallet("wallet_charge_low", null, 0);
        click(w, "llhy_wallet_cahrge_game");
        DialogFragment c = waitForDialog("chargeDialog");
        click(c, "llhy_info_submit_btn");
        pick("商品列表", 0);
        assertEquals("您当前余额不足", getTextOfLatestToast());
        advance(1000);
        assertTrue(mine("/sdk/chargeGame").isEmpty());
        assertEquals("0.50", balance("wallet_charge_low"));
    }

    /** 打开兑换窗口，选奖品和价格 */
    private DialogFragment choosePrize(DialogFragment w, int prize, int price) throws Exception {
        click(w, "llhy_wallet_cash");
        DialogFragment ex = waitForDialog("exchangedialog");
        waitFor("奖品列表", () -> flag(ex, "hadPrize"));
        click(ex, "llhy_choose_value_tv");
        pick("奖品列表", prize);
        waitFor("价格列表", () -> flag(ex, "hadPrice"));
        click(ex, "llhy_choose_num_tv");
        pick("价格列表", price);
        return ex;
    }

    @Test
    public void exchangeAsksUserInfoThenShowsDetails() throws Exception {
        DialogFragment w = openWallet("wallet_prize", "10.00", 0);
        DialogFragment ex = choosePrize(w, 0, 0);
        click(ex, "llhy_exchange_btn");
        submitInfo("13800138000");
        waitFor("申请奖品", () -> "奖品申请成功".equals(getTextOfLatestToast()));
        JsonObject saved = mine("/sdk/saveUserInfo").get(0);
        assertEquals("13800138000", v(saved, "phone"));
        assertEquals("123456", v(saved, "qqNumber"));
        JsonObject apply = mine("/sdk/applyPrize").get(0);
        assertEquals("1", v(apply, "convertTypeId"));
        assertEquals("11", v(apply, "priceId"));
        assertEquals("5.00元", text(w, "llhy_wallet_balance"));
        assertEquals(1, server.account("wallet_prize").get("isApplyPrize").getAsInt());
        assertNull(dialog("exchangedialog"));

        // 申请过后，提现入口打开兑换明细
        click(w, "llhy_wallet_cash");
        DialogFragment d = waitForDialog("exchangedetialdialog");
        ListView lv = list(d, "llhy_charge_center_lv");
        waitFor("收益记录", () -> lv.getAdapter() != null);
        assertEquals("收入", rowText(lv, 0, "llhy_wallet_charge_type"));
        Object rewards = lv.getAdapter();
        click(d, "llhy_wallet_charge_record");
        waitFor("兑换记录", () -> lv.getAdapter() != rewards);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("5.00", rowText(lv, 0, "llhy_wallet_charge_money"));
        assertEquals("支出", rowText(lv, 0, "llhy_wallet_charge_type"));
    }

    @Test
    public void exchangeWithSavedInfoConfirmsAndApplies() throws Exception {
        DialogFragment w = openWallet("wallet_prize_info", "10.00", 1);
        DialogFragment ex = choosePrize(w, 1, 0);
        click(ex, "llhy_exchange_btn");
        assertNull(dialog("userInfoDialog"));
        getLatestDialog().findViewById(id("llhy_tips_sure")).performClick();
        waitFor("申请奖品", () -> "奖品申请成功".equals(getTextOfLatestToast()));
        JsonObject apply = mine("/sdk/applyPrize").get(0);
        assertEquals("2", v(apply, "convertTypeId"));
        assertEquals("21", v(apply, "priceId"));
        assertEquals("9001", v(apply, "roleId"));
        assertTrue(mine("/sdk/saveUserInfo").isEmpty());
        assertEquals("5.00元", text(w, "llhy_wallet_balance"));
        assertNull(dialog("exchangedialog"));
    }

    @Test
    public void exchangeRefusesPriceAboveBalanceAndShortPhone() throws Exception {
        DialogFragment w = openWallet("wallet_prize_bad", "10.00", 0);
        DialogFragment ex = choosePrize(w, 0, 1);
        assertEquals("30", text(ex, "llhy_choose_num_tv"));
        click(ex, "llhy_exchange_btn");
        assertEquals("您当前余额不足", getTextOfLatestToast());
        assertNull(dialog("userInfoDialog"));

        click(ex, "llhy_choose_num_tv");
        pick("价格列表", 0);
        click(ex, "llhy_exchange_btn");
        Dialog confirm = submitInfo("1380013800");
        assertEquals("手机号码不正确", getTextOfLatestToast());
        assertFalse(confirm.isShowing());
        advance(1000);
        assertTrue(mine("/sdk/saveUserInfo").isEmpty());
        assertTrue(mine("/sdk/applyPrize").isEmpty());
        assertEquals("10.00", balance("wallet_prize_bad"));

        // 换了奖品，原来选的价格不再算数
        click(ex, "llhy_choose_value_tv");
        pick("奖品列表", 1);
        click(ex, "llhy_exchange_btn");
        assertEquals("请选择物品和价格", getTextOfLatestToast());
    }
}
