/*
 * Joins the strings of a set into one string.
 */
package com.meituan.hotel.openplatform.internal.util;

import java.util.Set;

public class PublicUtils {

    /**
     * regex is placed literally between elements in the set's iteration order. For example,
     * {"a","b"} with "," gives "a,b". A null or empty set gives "".
     */
    public static String set2String(Set<String> set, String regex) {
        if (null == set || set.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        boolean flag = false;
        for (String string : set) {
            if (flag) {
                sb.append(regex);
            } else {
                flag = true;
            }
            sb.append(string);
        }
        return sb.toString();
    }

}
