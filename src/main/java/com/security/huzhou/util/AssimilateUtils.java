/*
 * Input validation. machPaymentPassword returns true when the input must be rejected: null, or
 * anything other than exactly six digits.
 */
package com.security.huzhou.util;

/**
 * 输入校验
 */
public class AssimilateUtils {

    /**
     * 支付密码不是6位数字时返回true
     */
    public static boolean machPaymentPassword(String password) {
        return password == null || !password.matches("\\d{6}");
    }
}
