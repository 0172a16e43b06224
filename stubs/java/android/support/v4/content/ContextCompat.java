package android.support.v4.content;

import android.content.Context;

/** 替身：Android Support 库 ContextCompat 的本地替代，转交给系统自带的权限检查。 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
