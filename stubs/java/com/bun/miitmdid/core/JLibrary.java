package com.bun.miitmdid.core;

import android.content.Context;

/** 替身：移动安全联盟 MSA OAID SDK 的 JLibrary，本地无需加载任何库。 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
