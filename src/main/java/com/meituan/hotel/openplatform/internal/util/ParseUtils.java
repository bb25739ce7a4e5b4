/*
 * Turns a JSON response string into an MtHotelResponse with fastjson. It returns null both for
 * input that StringUtils.isEmpty rejects and, after logging, for text that fails to parse.
 */
package com.meituan.hotel.openplatform.internal.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meituan.hotel.openplatform.response.MtHotelResponse;

public class ParseUtils {

    public static MtHotelResponse string2Object(String jsonString) {
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonString, new TypeReference<MtHotelResponse>() {});
        } catch (Exception e) {
            LogUtils.logCommError(e);
        }
        return null;
    }


}
