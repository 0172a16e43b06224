package com.teltetix.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.game.sdk.util.UpdateUtil;

import okio.Okio;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class UpdateTest extends AppTestBase {

    @After
    public void noUpdateOffered() {
        server.offerUpdate(null, 0);
        server.failDownloads(false);
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        server.offerUpdate("9.9.9", 2);
        startApp();
        DialogFragment d = waitForDialog("updateDialog");
        assertNull(dialog("logindialog"));
        assertFalse(callbacks.contains("onInitResult:1001"));
        assertEquals(View.GONE, view(d, "llhy_update_later").getVisibility());
        assertEquals("版本已更新，请下载最新版本", text(d, "llhy_update_content"));
        assertEquals("立即更新", text(d, "llhy_update_now"));

        click(d, "llhy_update_now");
        ProgressBar bar = view(d, "llhy_update_probar");
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor("下载完成", () -> "立即安装".equals(text(d, "llhy_update_now")));
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("下载完成,点击安装", text(d, "llhy_update_content"));
        assertFalse(server.requests("/download/game_9.9.9.apk").isEmpty());
        File apk = new File(UpdateUtil.getApkFileAbPath());
        assertEquals(64 * 1024, apk.length());
        assertArrayEquals(new byte[]{'P', 'K'}, Arrays.copyOf(Files.readAllBytes(apk.toPath()), 2));

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // 下载完成时已自动打开一次安装界面
        }
        click(d, "llhy_update_now");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(apk.toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void updateDialogStaysAfterRecreation() throws Exception {
        server.offerUpdate("9.9.9", 2);
        startApp();
        waitForDialog("updateDialog");
        controller.recreate();
        activity = controller.get();
        // 重建的壳再次初始化 SDK，等它再查完更新
        waitFor("再次初始化", () -> activity.getFragmentManager().getFragments().size() == 2);
        assertEquals("立即更新", text(waitForDialog("updateDialog"), "llhy_update_now"));
        assertNull(dialog("logindialog"));
    }

    @Test
    public void failedDownloadShowsFailureThenLaterOpensLogin() throws Exception {
        server.offerUpdate("9.9.9", 1);
        server.failDownloads(true);
        startApp();
        DialogFragment d = waitForDialog("updateDialog");
        assertEquals(View.VISIBLE, view(d, "llhy_update_later").getVisibility());
        click(d, "llhy_update_now");
        waitFor("下载失败", () -> "更新失败，请检查网络配置~".equals(text(d, "llhy_update_content")));
        assertEquals(View.VISIBLE, view(d, "llhy_update_content").getVisibility());
        assertEquals(View.GONE, view(d, "llhy_update_probar").getVisibility());
        assertEquals("立即更新", text(d, "llhy_update_now"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(d, "llhy_update_later");
        waitForDialog("logindialog");
        assertNull(dialog("updateDialog"));
    }

    @Test
    public void withdrawnPackageShowsFailure() throws Exception {
        server.offerUpdate("9.9.9", 1);
        startApp();
        DialogFragment d = waitForDialog("updateDialog");
        server.offerUpdate(null, 0); // 安装包已下架，下载地址答 404
        click(d, "llhy_update_now");
        waitFor("下载失败", () -> "更新失败，请检查网络配置~".equals(text(d, "llhy_update_content")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutStoragePermissionOpensAppSettings() throws Exception {
        server.offerUpdate("9.9.9", 1);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(H5MainActivity.class).setup();
        activity = controller.get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        DialogFragment d = waitForDialog("updateDialog");
        assertEquals("版本已更新，需要手机读写权限方可更新~", text(d, "llhy_update_content"));
        assertEquals("前往授权", text(d, "llhy_update_now"));

        click(d, "llhy_update_now");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ll.hdjjhbb.bd", settings.getDataString());
    }
}
