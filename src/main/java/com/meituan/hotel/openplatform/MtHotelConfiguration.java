package com.meituan.hotel.openplatform;

import com.meituan.hotel.openplatform.internal.domain.ApiEnum;
import com.meituan.hotel.openplatform.internal.domain.Environment;

/**
 * MtHotel configuration, this is used to set API call enviroment、partnerId、encryptKey etc.
 *
 */
public final class MtHotelConfiguration {

    /**
     * sdk version
     */
    public static final String SDK_VERSION = "1.0";
    /**
     * UTF8
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    /**
     * env，online is default
     */
    public Environment env = Environment.ONLINE;

    /**
     * partnerId
     */
    public String partnerId;

    /**
     * encryptKey
     */
    public String encryptKey;

    /**
     * whether need to enable report
     */
    public boolean needEnableReport = false;

    /**
     * whether need to enable logger
     */
    public boolean needEnableLogger = false;

    /**
     * connect timeout
     */
    public int connectTimeout = 3000;

    /**
     * connect request timeout
     */
    public int connectionRequestTimeout = 500;

    /**
     * read timeout
     */
    public int readTimeout = 20000;

    /**
     * request retry times
     */
    public int retryTimes = 3;

    /**
     * httpClient连接池总上限
     */
    public static int maxTotal4HttpClientPool = 50;

    /**
     * httpClient连接池到每个路由的默认最大连接个数
     */
    public static int defaultMaxPerRoute4HttpClientPool = 5;

    //#poi推送api
    public static int poiPushLimitPerMin = 60;

    //#poi查询api
    public static int poiQueryLimitPerMin = 60;

    //#全量房价库存推送api
    public static int roomStatusAllPushLimitPerMin = 60;

    //#房价推送api
    public static int roomStatusPricePushLimitPerMin = 60;

    //#可用库存推送api
    public static int roomStatusStockPushLimitPerMin = 60;

    //#上下架api
    public static int roomStatusOnOffPushLimitPerMin = 60;

    //#政策推送api
    public static int roomStatusRpPushLimitPerMin = 60;

    //#新房型推送api
    public static int roomStatusNewProdPushLimitPerMin = 60;

    //#房型查询api
    public static int roomStatusQueryLimitPerMin = 60;

    /**
     * 关闭空闲的连接 秒
     */
    private static int clearHttpClientIdleTimeOut = 30;

    /**
     * hotel configuration.
     */
    public MtHotelConfiguration(String partnerId, String encryptKey) {
        // No validation happens here. An empty partnerId or encryptKey is only caught when
        // execute() runs, which throws 1001.
        this.partnerId = partnerId;
        this.encryptKey = encryptKey;
    }

    /**
     * 获取接口访问频率限制
     * @param apiEnum 接口类型
     * @return 接口限制次数
     */
    public static double getApiLimiter(ApiEnum apiEnum) {
        // Any ApiEnum value without a case below keeps this 0 and returns 0.0.
        Integer apiLimit = 0;
        switch (apiEnum) {
            case POI_SYNC:
                apiLimit = poiPushLimitPerMin;
                break;
            case POI_QUERY:
                apiLimit = poiQueryLimitPerMin;
                break;
            case ROOM_STATUS_ALL:
                apiLimit = roomStatusAllPushLimitPerMin;
                break;
            case ROOM_STATUS_PRICE:
                apiLimit = roomStatusPricePushLimitPerMin;
                break;
            case ROOM_STATUS_STOCK:
                apiLimit = roomStatusStockPushLimitPerMin;
                break;
            case ROOM_STATUS_ONOFF:
                apiLimit = roomStatusOnOffPushLimitPerMin;
                break;
            case ROOM_STATUS_RP:
                apiLimit = roomStatusRpPushLimitPerMin;
                break;
            case ROOM_STATUS_NEWPROD:
                apiLimit = roomStatusNewProdPushLimitPerMin;
                break;
            case ROOM_STATUS_QUERY:
                apiLimit = roomStatusQueryLimitPerMin;
                break;
            default:
                break;
        }
        // The per-minute int is widened to double, for example 60 becomes 60.0. The static fields
        // are read on each call, so setter changes apply to the next lookup.
        return apiLimit.doubleValue();
    }

    /**
     * Getter method for property <tt>connectionRequestTimeout</tt>.
     *
     * @return connectionRequestTimeout
     */
    public Integer getConnectionRequestTimeout() {
        // This boxes the primitive field, so the result is never null.
        return connectionRequestTimeout;
    }

    /**
     * Setter method for property <tt>connectionRequestTimeout</tt>.
     *
     * @param connectionRequestTimeout connectionRequestTimeout
     * @return this
     */
    public MtHotelConfiguration setConnectionRequestTimeout(Integer connectionRequestTimeout) {
        // The field is a primitive int, so passing null unboxes and throws NullPointerException.
        // The same holds for the other Integer and Boolean setters in this class.
        this.connectionRequestTimeout = connectionRequestTimeout;
        return this;
    }

    /**
     * Getter method for property <tt>env</tt>.
     *
     * @return env
     */
    public Environment getEnv() {
        return env;
    }

    /**
     * Setter method for property <tt>env</tt>.
     *
     * @param env env
     * @return this
     */
    public MtHotelConfiguration setEnv(Environment env) {
        this.env = env;
        return this;
    }

    /**
     * Getter method for property <tt>partnerId</tt>.
     *
     * @return partnerId
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     *
     * Setter method for property <tt>partnerId</tt>.
     *
     * @param partnerId partnerId
     * @return this
     */
    public MtHotelConfiguration setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    /**
     * Getter method for property <tt>encryptKey</tt>.
     *
     * @return encryptKey
     */
    public String getEncryptKey() {
        return encryptKey;
    }

    /**
     * Setter method for property <tt>encryptKey</tt>.
     *
     * @param encryptKey encryptKey
     * @return this
     */
    public MtHotelConfiguration setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    /**
     * Getter method for property <tt>needEnableReport</tt>.
     *
     * @return needEnableReport
     */
    public Boolean getNeedEnableReport() {
        // execute() unboxes this directly. That is safe only because the backing field is a
        // primitive boolean.
        return needEnableReport;
    }

    /**
     * Setter method for property <tt>needEnableReport</tt>.
     *
     * @param needEnableReport needEnableReport
     * @return this
     */
    public MtHotelConfiguration setNeedEnableReport(Boolean needEnableReport) {
        this.needEnableReport = needEnableReport;
        return this;
    }

    /**
     * Getter method for property <tt>needEnableLogger</tt>.
     *
     * @return needEnableLogger
     */
    public Boolean getNeedEnableLogger() {
        return needEnableLogger;
    }

    /**
     * Setter method for property <tt>needEnableLogger</tt>.
     *
     * @param needEnableLogger needEnableLogger
     * @return this
     */
    public MtHotelConfiguration setNeedEnableLogger(Boolean needEnableLogger) {
        this.needEnableLogger = needEnableLogger;
        return this;
    }

    /**
     * Getter method for property <tt>connectTimeout</tt>.
     *
     * @return connectTimeout
     */
    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Setter method for property <tt>connectTimeout</tt>.
     *
     * @param connectTimeout connectTimeout
     * @return this
     */
    public MtHotelConfiguration setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * Getter method for property <tt>readTimeout</tt>.
     *
     * @return readTimeout
     */
    public Integer getReadTimeout() {
        return readTimeout;
    }

    /**
     * Setter method for property <tt>readTimeout</tt>.
     *
     * @param readTimeout readTimeout
     * @return this
     */
    public MtHotelConfiguration setReadTimeout(Integer readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * Getter method for property <tt>retryTimes</tt>.
     *
     * @return retryTimes
     */
    public int getRetryTimes() {
        return retryTimes;
    }

    public MtHotelConfiguration setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public static int getMaxTotal4HttpClientPool() {
        return maxTotal4HttpClientPool;
    }

    /**
     * Pool sizes are static and shared by every configuration in the JVM, not per partner.
     */
    public static void setMaxTotal4HttpClientPool(int maxTotal4HttpClientPool) {
        MtHotelConfiguration.maxTotal4HttpClientPool = maxTotal4HttpClientPool;
    }

    public static int getDefaultMaxPerRoute4HttpClientPool() {
        return defaultMaxPerRoute4HttpClientPool;
    }

    /**
     * This setting is static and shared like the pool sizes. The unit is seconds, per the field
     * comment.
     */
    public static void setClearHttpClientIdleTimeOut(int clearHttpClientIdleTimeOut) {
        MtHotelConfiguration.clearHttpClientIdleTimeOut = clearHttpClientIdleTimeOut;
    }

    public static int getClearHttpClientIdleTimeOut() {
        return clearHttpClientIdleTimeOut;
    }

    public static void setDefaultMaxPerRoute4HttpClientPool(int defaultMaxPerRoute4HttpClientPool) {
        MtHotelConfiguration.defaultMaxPerRoute4HttpClientPool = defaultMaxPerRoute4HttpClientPool;
    }

    /**
     * All per-minute limits are static, so setting one changes the limit that getApiLimiter
     * returns for every client in the JVM.
     */
    public static void setPoiPushLimitPerMin(int poiPushLimitPerMin) {
        MtHotelConfiguration.poiPushLimitPerMin = poiPushLimitPerMin;
    }

    public static void setPoiQueryLimitPerMin(int poiQueryLimitPerMin) {
        MtHotelConfiguration.poiQueryLimitPerMin = poiQueryLimitPerMin;
    }

    public static void setRoomStatusAllPushLimitPerMin(int roomStatusAllPushLimitPerMin) {
        MtHotelConfiguration.roomStatusAllPushLimitPerMin = roomStatusAllPushLimitPerMin;
    }

    public static void setRoomStatusPricePushLimitPerMin(int roomStatusPricePushLimitPerMin) {
        MtHotelConfiguration.roomStatusPricePushLimitPerMin = roomStatusPricePushLimitPerMin;
    }

    public static void setRoomStatusStockPushLimitPerMin(int roomStatusStockPushLimitPerMin) {
        MtHotelConfiguration.roomStatusStockPushLimitPerMin = roomStatusStockPushLimitPerMin;
    }

    public static void setRoomStatusOnOffPushLimitPerMin(int roomStatusOnOffPushLimitPerMin) {
        MtHotelConfiguration.roomStatusOnOffPushLimitPerMin = roomStatusOnOffPushLimitPerMin;
    }

    public static void setRoomStatusRpPushLimitPerMin(int roomStatusRpPushLimitPerMin) {
        MtHotelConfiguration.roomStatusRpPushLimitPerMin = roomStatusRpPushLimitPerMin;
    }

    public static void setRoomStatusNewProdPushLimitPerMin(int roomStatusNewProdPushLimitPerMin) {
        MtHotelConfiguration.roomStatusNewProdPushLimitPerMin = roomStatusNewProdPushLimitPerMin;
    }

    public static void setRoomStatusQueryLimitPerMin(int roomStatusQueryLimitPerMin) {
        MtHotelConfiguration.roomStatusQueryLimitPerMin = roomStatusQueryLimitPerMin;
    }

    @Override
    public String toString() {
        // encryptKey is left out on purpose to keep it hidden. DefaultMtHotelClient copies this
        // string into every response, so adding the key here would expose it to callers.
        return "MtHotelConfiguration{" +
                "partnerId='" + partnerId + '\'' +
                ", needEnableReport=" + needEnableReport +
                ", needEnableLogger=" + needEnableLogger +
                ", connectTimeout=" + connectTimeout +
                ", connectionRequestTimeout=" + connectionRequestTimeout +
                ", readTimeout=" + readTimeout +
                ", retryTimes=" + retryTimes +
                '}';
    }
}
