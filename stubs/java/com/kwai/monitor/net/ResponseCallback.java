package com.kwai.monitor.net;

import com.kwai.monitor.model.ApiResponse;

/** 替身：快手 Turbo SDK 的应答回调接口。 */
public interface ResponseCallback {
    void onResponse(ApiResponse response);
}
