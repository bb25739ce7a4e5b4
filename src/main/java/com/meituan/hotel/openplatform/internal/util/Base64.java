/*
 * Encodes and decodes standard Base64 by passing straight to java.util.Base64. Decode throws
 * IllegalArgumentException on text that is not valid Base64.
 */
package com.meituan.hotel.openplatform.internal.util;

/**
 * Base64编解码，交给 java.util.Base64
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }

}
