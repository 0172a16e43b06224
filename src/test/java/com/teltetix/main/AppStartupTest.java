package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.game.sdk.LiulianSdk;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.service.BaseService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartupTest extends AppTestBase {

    @Test
    public void startInitsSdkAndOpensLogin() throws Exception {
        startApp();
        waitForDialog("logindialog");
        assertEquals("https://secondary.example", BaseService.URL);
        assertEquals("https://secondary.example/api", BaseService.BaseUrl);
        assertFalse(server.requests("/member/checkVersion").isEmpty());
        assertFalse(server.requests("/member/device").isEmpty());
        assertEquals("file:///android_asset/background.html", webUrl());
        assertEquals(View.VISIBLE, activity.findViewById(com.ll.hdjjhbb.bd.R.id.background).getVisibility());
        assertEquals("onInitResult:1001", callbacks.get(0));
        assertEquals(1001, LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId());
        assertEquals(1000, LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id());
    }

    @Test
    public void loginBeforeInitOnlyReportsNotInit() throws Exception {
        controller = Robolectric.buildActivity(H5MainActivity.class).create();
        activity = controller.get();
        recordCallbacks();
        LiulianSdk.getInstance().login(activity);
        activity.getFragmentManager().executePendingTransactions();
        assertEquals("[onLoginResult:-2003]", callbacks.toString());
        assertNull(dialog("logindialog"));
        // 初始化完成后壳自己再登录，才打开登录窗口
        waitFor("初始化后的登录窗口", () -> dialog("logindialog") != null);
        assertEquals("onInitResult:1001", callbacks.get(1));
    }
}
