/*
 * Encrypts text to Base64 output with AES and decrypts Base64 input back to text. The one-argument
 * methods use the class's built-in key, and the two-argument ones take a caller's key. Any failure
 * in key setup, the cipher or decoding is rethrown as AESException.
 */
package com.meituan.hotel.openplatform.internal.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */
public class AESUtils {

    private static final String KEY_ALGORITHM = "AES";

    /**
     * The bytes come from the platform default charset, and AES accepts only 16, 24 or 32 byte
     * keys. Any other length fails at init.
     */
    private static final byte[] keyValue = "CHANGE_ME_16BYTE".getBytes();

    public static String encrypt(String text) throws AESException {
        return encrypt(keyValue, text);
    }

    public static String decrypt(String text) throws AESException {
        return decrypt(keyValue, text);
    }

    public final static class AESException extends Exception {

        AESException(Exception e) {
            super("加/解密失败,请确认加/解密逻辑正确无误", e);
        }
    }

    public static String encrypt(byte[] keyValue, String text) throws AESException {
        Key key = new SecretKeySpec(keyValue, KEY_ALGORITHM);
        try {
            Cipher c = Cipher.getInstance(KEY_ALGORITHM);
            c.init(Cipher.ENCRYPT_MODE, key);
            // Both getBytes here and new String in decrypt use the default charset, so non-ASCII
            // text round-trips only under the same charset.
            byte[] encVal = c.doFinal(text.getBytes());
            byte[] encryptedValue = Base64.encode(encVal);
            return new String(encryptedValue);
        } catch (Exception e) {
            throw new AESException(e);
        }
    }

    public static String decrypt(byte[] keyValue, String text) throws AESException {
        try {
            Key key = new SecretKeySpec(keyValue, KEY_ALGORITHM);
            Cipher c = Cipher.getInstance(KEY_ALGORITHM);
            c.init(Cipher.DECRYPT_MODE, key);
            byte[] decodedValue = Base64.decode(text);
            byte[] decValue = c.doFinal(decodedValue);
            return new String(decValue);
        } catch (Exception e) {
            throw new AESException(e);
        }
    }

}
