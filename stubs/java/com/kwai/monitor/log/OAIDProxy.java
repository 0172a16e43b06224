package com.kwai.monitor.log;

/** 替身：快手 Turbo SDK 的 OAID 代理接口。 */
public interface OAIDProxy {
    String getOAID();
}
