/*
 * Sends messages to one java.util.logging logger, at SEVERE for errors and FINE for debug, while
 * the shared switch is on.
 */
package com.meituan.hotel.openplatform.internal.util;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志工具类，基于 java.util.logging；关闭后不再输出任何日志
 */
public class LogUtils {

    private static final Logger LOGGER = Logger.getLogger("com.meituan.hotel.openplatform");

    /**
     * Volatile, so a switch set on one thread is seen by logging calls on every other thread. It
     * starts on.
     */
    private static volatile boolean needEnableLogger = true;

    public static void setNeedEnableLogger(boolean needEnableLogger) {
        LogUtils.needEnableLogger = needEnableLogger;
    }

    public static void logBizError(String message) {
        if (needEnableLogger) {
            LOGGER.severe(message);
        }
    }

    public static void logBizDebug(String message) {
        if (needEnableLogger) {
            // FINE is below the default INFO level, so these messages appear only if the logger or
            // its handler is set lower.
            LOGGER.fine(message);
        }
    }

    /**
     * 记录异常及其上下文，如请求地址、方法、参数
     *
     * @param e
     * @param messages
     */
    public static void logCommError(Throwable e, String... messages) {
        if (needEnableLogger) {
            // The context strings are joined as one bracketed list, e.g. [url, POST].
            LOGGER.log(Level.SEVERE, Arrays.toString(messages), e);
        }
    }

}
