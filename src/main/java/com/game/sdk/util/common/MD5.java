package com.game.sdk.util.common;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

    // 返回小写十六进制摘要
    public static String getMD5String(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
