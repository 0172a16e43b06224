package com.bun.supplier;

/** 替身：移动安全联盟 MSA OAID SDK 的 id 提供者接口。 */
public interface IdSupplier {
    String getOAID();

    String getAAID();

    boolean isSupported();
}
