package com.game.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class RUtil {

    /**
     * @param name 资源名
     * @param type 资源类型：layout、id、drawable、color
     */
    public static int getRInfo(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
