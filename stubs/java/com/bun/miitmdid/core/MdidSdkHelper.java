package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/** 替身：移动安全联盟 MSA OAID SDK 的本地替代，默认答“设备不支持 OAID”，给过 setIds 后答出这些 id。 */
public class MdidSdkHelper {
    private static String oaid;
    private static String aaid;

    /** 设定本机的 oaid/aaid，传 null 恢复为不支持 */
    public static void setIds(String oaid, String aaid) {
        MdidSdkHelper.oaid = oaid;
        MdidSdkHelper.aaid = aaid;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String o = oaid;
        final String a = aaid;
        final boolean support = o != null;
        listener.OnSupport(support, new IdSupplier() {
            @Override
            public String getOAID() {
                return o;
            }

            @Override
            public String getAAID() {
                return a;
            }

            @Override
            public boolean isSupported() {
                return support;
            }
        });
        // 0 成功，1008612 不支持的设备
        return support ? 0 : 1008612;
    }
}
