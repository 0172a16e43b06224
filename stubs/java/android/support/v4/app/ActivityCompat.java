package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/** 替身：Android Support 库 ActivityCompat 的本地替代，转交给系统自带的权限申请。 */
public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
