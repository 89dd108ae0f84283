/*
 * Input that is null or not exactly 11 characters long is returned unchanged; the characters are
 * not checked to be digits.
 */
package com.nortenix.baselibrary.util;

/**
 * 手机号脱敏：11 位手机号中间四位显示为 *，如 138****8000
 */
public class MobileMaskUtil {

    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
