package com.meituan.hotel.openplatform;

/**
 * thrown when a call is refused before or while it is sent: bad config (1001), api limit (1002),
 * request parameters (2xxx) or an unreadable response (9999).
 */
public class MtHotelApiException extends Exception {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = -3863102749357620425L;

    /**
     * error code
     */
    private String errCode;

    /**
     * error message
     */
    private String errMsg;

    /**
     * constructor
     * @param message message
     */
    public MtHotelApiException(String message) {
        super(message);
        this.errMsg = message;
    }

    /**
     * constructor
     * @param errCode error code
     * @param errMsg error message
     */
    public MtHotelApiException(String errCode, String errMsg) {
        super(errCode + ":" + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
