package com.game.sdk.util.common;

/**
 * 字符串工具
 */
public class StringUtil {

    // 手机号中间四位打码：138****5678
    public static String phoneToSc(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // 是否为整数
    public static boolean isInteger(String str) {
        return str != null && str.matches("-?\\d+");
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
