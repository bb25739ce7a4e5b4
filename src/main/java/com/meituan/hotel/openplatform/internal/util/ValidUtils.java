/*
 * Range checks on Integer values in which null counts as absent and passes; the varargs forms
 * return true as soon as any one value is negative or outside 0..23.
 */
package com.meituan.hotel.openplatform.internal.util;

/**
 * 参数校验工具类
 */
public class ValidUtils {

    /**
     * 检验单个Integer类型是否为负数，null不算负数
     *
     * @param intValue
     * @return
     */
    public static boolean isNegative(Integer intValue) {
        if (null != intValue && intValue < 0) {
            return true;
        }

        return false;
    }

    /**
     * 检验一组Integer类型中是否有负数，null不算负数
     *
     * @param intValues
     * @return
     */
    public static boolean areNegative(Integer... intValues) {
        for (Integer intValue : intValues) {
            if (isNegative(intValue)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isIllegalHour(Integer hour) {
        if (null == hour) {
            return false;
        }

        // Valid hours are 0 through 23, so 24 is illegal.
        if (hour < 0 || hour > 23) {
            return true;
        }

        return false;
    }

    public static boolean areIllegalHour(Integer... hours) {
        for (Integer hour : hours) {
            if (isIllegalHour(hour)) {
                return true;
            }
        }

        return false;
    }

}
