package com.teltetix.main;

import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * 应用的启动入口：Robolectric 做宿主，启动后台替身并把应用指向它，
 * 启动 H5MainActivity，等 SDK 应答后打印屏幕上的内容。
 * 运行：mvn -q test -Dtest=AppStart（-DnewVersion=x.y.z 让替身提供新版本）
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        if (System.getProperty("newVersion") != null) {
            server.offerUpdate(System.getProperty("newVersion"), 1);
        }
        startApp();
        waitFor("窗口", () -> !activity.getFragmentManager().getFragments().isEmpty());
        System.out.println("== 屏幕 ==");
        System.out.println("WebView: " + webUrl());
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                System.out.println("窗口 " + f.getClass().getSimpleName() + " (" + f.getTag() + "):");
                print(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        server.offerUpdate(null, 0);
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + (t.length() > 0 ? t.getText() : "(" + t.getHint() + ")"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
