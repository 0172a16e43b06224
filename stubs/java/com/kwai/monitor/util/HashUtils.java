package com.kwai.monitor.util;

import java.security.MessageDigest;

/** 替身：快手 Turbo SDK 的哈希工具，取 MD5 十六进制串，空串答 ""。 */
public class HashUtils {

    public static String hash(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
