/*
 * Sends signed HTTP GET and POST calls through one shared Apache HttpClient connection pool and
 * returns the response body after AESUtils.decrypt. init lazily creates the pool manager and a
 * daemon monitor thread once per JVM. Each request then builds a client over that pool with a
 * retry handler, adds the Date and Authorization headers, and runs through getResult. Failures are
 * logged rather than thrown: getResult returns an empty string on error, and doGet and doPost
 * return null when anything in them throws.
 */
package com.meituan.hotel.openplatform.internal.util;

import com.alibaba.fastjson.JSON;
import com.meituan.hotel.openplatform.MtHotelApiException;
import com.meituan.hotel.openplatform.MtHotelConfiguration;
import com.meituan.hotel.openplatform.internal.domain.Constant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.NoHttpResponseException;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求工具 HttpClients
 */
public class WebUtils {

    /**
     * 请求返回空串
     */
    private static String EMPTY_STR = "";

    /**
     * Charset for both kinds of POST body.
     */
    private static String UTF_8 = "UTF-8";

    /**
     * 维护链接池
     */
    private static PoolingHttpClientConnectionManager cm;

    /**
     * Created and started once by init, it prunes the shared pool in the background.
     */
    private static IdleConnectionMonitorThread monitorThread;

    /**
     * 初始化
     */
    private static synchronized void init() {
        // Because the method is synchronized, concurrent first calls create only one pool and one
        // monitor thread; the pool sizes are read from MtHotelConfiguration only at that moment,
        // so later changes to those settings do not reach the pool.
        if (cm == null) {
            cm = new PoolingHttpClientConnectionManager();
            cm.setMaxTotal(MtHotelConfiguration.getMaxTotal4HttpClientPool());
            cm.setDefaultMaxPerRoute(MtHotelConfiguration.getDefaultMaxPerRoute4HttpClientPool());
        }

        if (null == monitorThread) {
            monitorThread = new IdleConnectionMonitorThread(cm);
            // A daemon, so that the pool never keeps the JVM from exiting.
            monitorThread.setDaemon(true);
            monitorThread.start();
        }
    }

    /**
     * Adopt connnecton pool
     *
     * @return
     */
    private static CloseableHttpClient getHttpClient(final MtHotelConfiguration conf) {
        // A new client is built on every call but shares the pool manager cm, so connections are
        // reused across calls, while retry limits and timeouts come from each call's conf.
        init();

        final int retryTimesAll = conf.getRetryTimes();
        // HttpClient passes retryTimes as the number of executions so far, starting at 1, so with
        // conf.getRetryTimes() = 2 a request is attempted at most three times.
        HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
            public boolean retryRequest(IOException ex, int retryTimes, HttpContext httpContext) {
                // 最大的重试次数
                if (retryTimes > retryTimesAll) {
                    return false;
                }
                // Only unknown host, connect timeout, no response and read timeout are retried;
                // any other IOException fails at once. Each retry is counted through ReportUtils
                // when needEnableReport is set.
                if (ex instanceof UnknownHostException || ex instanceof ConnectTimeoutException
                        || ex instanceof NoHttpResponseException || ex instanceof SocketTimeoutException) {
                    if (conf.needEnableReport) {
                        ReportUtils.increment();
                    }
                    LogUtils.logBizDebug("retryTimes is: " + retryTimes);
                    return true;
                }
                return false;
            }
        };

        return HttpClients.custom().setConnectionManager(cm).setRetryHandler(retryHandler).build();
    }

    /**
     * doGet
     *
     * @param url
     * @param conf
     * @param params
     * @return
     */
    public static String doGet(String url, MtHotelConfiguration conf, Map<String, Object> params) {
        String response = null;
        try {
            URIBuilder uriBuilder = new URIBuilder(url);

            // Query parameters are added only for a non-empty map, each value rendered with
            // String.valueOf.
            if (null != params && params.size() > 0) {
                ArrayList<NameValuePair> pairs = convertParams2NVPS(params);
                uriBuilder.setParameters(pairs);
            }

            HttpGet httpGet = new HttpGet(uriBuilder.build());
            addHeader(conf, httpGet);

            String res = getResult(httpGet, conf);
            // A failure inside getResult arrives here as an empty string, not as an exception.
            response = AESUtils.decrypt(res);
            LogUtils.logBizDebug("response content after decrypt: " + response);
        } catch (Exception e) {
            LogUtils.logCommError(e, url, "GET", "");
        }

        // Any exception, including a malformed URL, is logged and leaves response null.
        return response;
    }

    /**
     * doPost
     *
     * @param url
     * @param conf
     * @param params
     * @return
     */
    public static String doPost(String url, MtHotelConfiguration conf, Map<String, Object> params) {
        // POST needs at least one parameter; a null or empty map returns null without sending
        // anything.
        if (null == params || 0 == params.size()) {
            LogUtils.logBizError("doPost send data is null: Map<String, Object> is null");
            return null;
        }

        String response = null;
        try {
            LogUtils.logBizDebug("request content: " + JSON.toJSONString(params.toString()));

            HttpPost httpPost = new HttpPost(url);
            addHeader(conf, httpPost);

            // A single entry is sent as the raw body, taken from the Constant.REQUEST_BODY key;
            // two or more entries are sent form-encoded.
            if (params.size() == 1) {
                String body = String.valueOf(params.get(Constant.REQUEST_BODY));
                StringEntity entity = new StringEntity(body, UTF_8);
                httpPost.setEntity(entity);
            } else if (params.size() > 1) {
                List<NameValuePair> nameValuePairs = convertParams2NVPS(params);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, UTF_8));
            }

            String res = getResult(httpPost, conf);
            response = AESUtils.decrypt(res);
            LogUtils.logBizDebug("response content after decrypt: " + response);

        } catch (Exception e) {
            LogUtils.logCommError(e, url, "POST", JSON.toJSONString(params.toString()));
        }

        return response;
    }

    /**
     * set HttpClient's RequestConfig
     *
     * @param conf
     * @return
     */
    private static RequestConfig setRequestConfig(MtHotelConfiguration conf) {
        // Connect, pool-lease and read timeouts all come from conf and are built fresh for each
        // request.
        return RequestConfig.custom().setConnectTimeout(conf.getConnectTimeout())
                .setConnectionRequestTimeout(conf.getConnectionRequestTimeout())
                .setSocketTimeout(conf.getReadTimeout()).build();
    }

    /**
     * 设置头部
     *
     * @param conf
     * @param httpPost
     */
    private static void addHeader(MtHotelConfiguration conf, HttpRequestBase httpPost) {
        // One timestamp feeds both the signature and the Date header, so the two match.
        String date = getDate();
        String authorization = AuthorizationUtils.getAuthorization(httpPost, date,
                conf.getPartnerId(), conf.getEncryptKey());
        httpPost.addHeader("Authorization", authorization);
        httpPost.addHeader("Date", date);
        httpPost.addHeader("content-type", "application/json");

    }

    /**
     * 将Map类型的参数转换为NameValuePair
     *
     * @param params
     */
    private static ArrayList<NameValuePair> convertParams2NVPS(Map<String, Object> params) {
        // Each value becomes text through String.valueOf, so a null value is sent as the text
        // null.
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            pairs.add(new BasicNameValuePair(param.getKey(), String.valueOf(param.getValue())));
        }

        return pairs;
    }

    /**
     * method of request
     *
     * @param request
     * @return string result
     * @throws IOException
     */
    private static String getResult(HttpRequestBase request, MtHotelConfiguration conf) throws IOException {
        // Timeouts are attached to the request itself before it runs.
        request.setConfig(setRequestConfig(conf));

        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        try {
            httpClient = getHttpClient(conf);
            response = httpClient.execute(request);

            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 is thrown here and caught just below, so it ends as a
            // logged error and an empty result, the same as a network failure.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new MtHotelApiException("http request fail: statusCode is " + statusCode);
            }

            HttpEntity entity = response.getEntity();
            // A 200 reply without an entity also falls through to the empty string.
            if (entity != null) {
                String result = EntityUtils.toString(entity);
                LogUtils.logBizDebug("http response content: " + result);

                return result;
            }
        } catch (Exception e) {
            LogUtils.logCommError(e, request.getURI().toString(), request.getMethod(),
                    request.getConfig().toString());
        } finally {
            if (null != response) {
                // Closing the response hands its connection back to the pool; the client is left
                // open because closing it would shut down the shared manager cm.
                response.close();
            }

        }

        // The failure result is an empty string, not null, and it is what the callers pass on to
        // AESUtils.decrypt.
        return EMPTY_STR;

    }

    /**
     * Authorization中需要填入Date
     *
     * @return
     */
    private static String getDate() {
        Date sysdate = new Date();
        // Formats an HTTP-style date (weekday, day, month name, year, time, zone) in GMT with
        // English names; a new SimpleDateFormat per call keeps the class, which is not
        // thread-safe, from being shared.
        SimpleDateFormat df = new SimpleDateFormat("EEE', 'dd' 'MMM' 'yyyy' 'HH:mm:ss' 'z", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(sysdate);
    }

    /**
     * IdleConnectionMonitorThread
     */
    private static final class IdleConnectionMonitorThread extends Thread {

        /**
         * Seconds a pooled connection may stay idle before the monitor closes it.
         */
        private static final int IDLE_TIMEOUT = 30;

        /**
         * Milliseconds between pool sweeps.
         */
        private static final int TIMEOUT = 5000;

        /**
         * Volatile so the loop sees a change made from another thread; shutdown() also wakes the
         * wait early.
         */
        private volatile boolean shutdown;

        private PoolingHttpClientConnectionManager connectionManager;

        private IdleConnectionMonitorThread(PoolingHttpClientConnectionManager connectionManager) {
            this.connectionManager = connectionManager;
        }

        @Override
        public void run() {
            try {
                while (!shutdown) {
                    synchronized (this) {
                        // Waiting on this object instead of sleeping lets notifyAll in shutdown()
                        // end the 5-second pause early.
                        wait(TIMEOUT);
                        // Close expired connections
                        connectionManager.closeExpiredConnections();
                        // Optionally, close connections that have been idle too long.
                        connectionManager.closeIdleConnections(IDLE_TIMEOUT, TimeUnit.SECONDS);
                        // Look at pool stats
                        LogUtils.logBizDebug(connectionManager.getTotalStats().toString());
                    }
                }
            } catch (InterruptedException ex) {
                LogUtils.logCommError(ex);
                // Restores the interrupt flag after logging; the loop has already been left, so
                // the thread ends.
                Thread.currentThread().interrupt();
            }
        }

        private void shutdown() {
            synchronized (this) {
                shutdown = true;
                notifyAll();
            }
        }
    }

}
