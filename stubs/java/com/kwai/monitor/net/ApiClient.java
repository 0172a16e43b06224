package com.kwai.monitor.net;

import com.kwai.monitor.model.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** 替身：快手 Turbo SDK 的网络客户端，在本地应答，不向外发送。 */
public class ApiClient {
    /** 收到上报的事件名，如 "EVENT_ACTIVE" */
    public static final List<String> events = new ArrayList<>();
    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public void requestGlobalId(String url, ResponseCallback callback) {
        ApiResponse response = new ApiResponse();
        response.data = new ApiResponse.Data();
        response.data.success = true;
        response.data.globalId = UUID.randomUUID().toString();
        response.message = "ok";
        callback.onResponse(response);
    }

    public void reportEvent(String url, String event, double value, long longValue, String currency,
                            int intValue, JSONObject params) {
        events.add(event);
    }
}
