package com.kwai.monitor.log;

import android.app.Activity;

import com.kwai.monitor.turbo.TurboEventReporter;
import com.kwai.monitor.turbo.TurboHelper;

import java.util.ArrayList;
import java.util.List;

/** 替身：快手 Turbo SDK 的入口，记录收到的调用，并转交给项目自带的 TurboHelper 与 TurboEventReporter。 */
public class TurboAgent {
    /** 收到的调用，如 "init:123:name:1"、"register"、"pay:100.0" */
    public static final List<String> events = new ArrayList<>();

    public static void init(TurboConfig config) {
        events.add("init:" + config.mAppId + ":" + config.mAppName + ":" + config.mChannel);
        TurboHelper.init(config);
        TurboEventReporter.start();
    }

    public static void onAppActive() {
        events.add("active");
        TurboEventReporter.getInstance().onAppActive();
    }

    public static void onPageResume(Activity activity) {
        events.add("resume:" + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        events.add("pause:" + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        events.add("register");
        TurboEventReporter.getInstance().onRegister();
    }

    public static void onPay(double money) {
        events.add("pay:" + money);
        TurboEventReporter.getInstance().onPay(money);
    }

    public static void onGameCreateRole(String roleName) {
        events.add("create_role:" + roleName);
        TurboEventReporter.getInstance().onGameCreateRole(roleName);
    }

    public static void onGameUpgradeRole(int level) {
        events.add("upgrade_role:" + level);
        TurboEventReporter.getInstance().onGameUpgradeRole(level);
    }
}
