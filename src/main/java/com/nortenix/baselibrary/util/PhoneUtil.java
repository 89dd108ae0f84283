/*
 * Checks mainland mobile numbers with a regex and formats 11-character strings in 3-4-4 groups.
 */
package com.nortenix.baselibrary.util;

import java.util.regex.Pattern;

/**
 * 手机号校验和显示格式
 */
public class PhoneUtil {
    /** 大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 11 位手机号按 3-4-4 分段显示，如 138 0013 8000；其他原样返回
     */
    public static String format(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Only the length is checked, so an 11-character string of letters is split the same way.
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
