package com.meituan.hotel.openplatform.internal.util;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * 请求签名工具类
 */
public class AuthorizationUtils {

    private static final String HMAC_ALGORITHM = "HmacSHA1";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Authorization 头：partnerId:签名，签名为以 encryptKey 为密钥对 "请求方法 URI路径\nDate" 做 HmacSHA1 后的 Base64
     *
     * @param request    待发送的请求
     * @param date       与 Date 头相同的日期
     * @param partnerId  partnerId
     * @param encryptKey encryptKey
     * @return Authorization
     */
    public static String getAuthorization(HttpRequestBase request, String date, String partnerId,
                                          String encryptKey) {
        String stringToSign = request.getMethod() + " " + request.getURI().getPath() + "\n" + date;
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(encryptKey.getBytes(UTF_8), HMAC_ALGORITHM));
            byte[] signature = Base64.encode(mac.doFinal(stringToSign.getBytes(UTF_8)));
            return partnerId + ":" + new String(signature, UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}
