package com.meituan.hotel.openplatform.response;

import com.meituan.hotel.openplatform.domain.MtHotelObject;

/**
 * the decrypted response body: code, message and data, plus the request body and the
 * configuration it was sent with.
 */
public class MtHotelResponse extends MtHotelObject {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = 7319240263587412263L;

    /**
     * the code that means success
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * 返回码，0 表示成功
     */
    private Integer code;

    /**
     * 返回信息
     */
    private String message;

    /**
     * 返回数据
     */
    private Object data;

    /**
     * 请求体
     */
    private String reqBody;

    /**
     * 请求配置
     */
    private String configuration;

    /**
     * whether the platform accepted the call
     * @return true when the code is 0
     */
    public boolean isSuccess() {
        return null != code && SUCCESS_CODE == code;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getReqBody() {
        return reqBody;
    }

    public void setReqBody(String reqBody) {
        this.reqBody = reqBody;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    @Override
    public String toString() {
        return "MtHotelResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", reqBody='" + reqBody + '\'' +
                ", configuration='" + configuration + '\'' +
                '}';
    }
}
