package com.bun.supplier;

/** 替身：移动安全联盟 MSA OAID SDK 的结果回调接口。 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
