package com.teltetix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.net.service.BaseService;

import org.junit.Test;

public class AppStartupTest extends AppTestBase {

    @Test
    public void startInitsSdkAndOpensLogin() throws Exception {
        startApp();
        waitForDialog("logindialog");
        assertEquals("http://secondary.example", BaseService.URL);
        assertEquals("http://secondary.example/api", BaseService.BaseUrl);
        assertFalse(server.requests("/member/checkVersion").isEmpty());
        assertFalse(server.requests("/member/device").isEmpty());
        assertEquals("file:///android_asset/background.html", webUrl());
        assertEquals(View.VISIBLE, activity.findViewById(com.ll.hdjjhbb.bd.R.id.background).getVisibility());
        assertEquals("onInitResult:1001", callbacks.get(0));
        assertEquals(1001, LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId());
    }
}
