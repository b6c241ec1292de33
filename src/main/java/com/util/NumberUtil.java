/*
 * Checks for digits-only text; signs, decimal points and empty strings fail.
 */
package com.util;

public class NumberUtil {
    // 非空且只含0-9
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
