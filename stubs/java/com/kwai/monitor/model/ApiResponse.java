package com.kwai.monitor.model;

/** 替身：快手 Turbo SDK 的接口应答。 */
public class ApiResponse {
    public Data data;
    public String message;

    public static class Data {
        public boolean success;
        public String globalId;
    }
}
