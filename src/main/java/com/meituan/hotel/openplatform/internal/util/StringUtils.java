/*
 * Tests strings for null or zero length, one at a time or in a group, without trimming, so a
 * single space does not count as empty.
 */
package com.meituan.hotel.openplatform.internal.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 是否为空串，null 也算空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

    /**
     * 一组字符串中是否有空串，任意一个为空即返回true
     *
     * @param strs
     * @return
     */
    public static boolean areEmpty(String... strs) {
        // With no arguments the loop never runs and the result is false.
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }

        return false;
    }

}
