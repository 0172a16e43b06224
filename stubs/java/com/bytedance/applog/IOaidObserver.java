package com.bytedance.applog;

/** 替身：字节跳动 AppLog SDK 的 OAID 回调接口。 */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
    }
}
