/*
 * Gives today's date shifted by a number of days, either as a yyyy-MM-dd string or as a Date. Both
 * methods share one SimpleDateFormat, which is not thread-safe, so they synchronize on the class.
 */
package com.meituan.hotel.openplatform.internal.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    private static final DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    public static synchronized Date getDateOffSetDay(int offSetDays) {
        Date date = null;
        try {
            String dateString = getStringoffSetDay(offSetDays);
            // Formatting and then parsing drops the time of day, leaving local midnight. On
            // failure the method returns null.
            date = format1.parse(dateString);
        } catch (Exception e) {
            LogUtils.logCommError(e);
        }
        return date;
    }

    public static synchronized String getStringoffSetDay(int offSetDays) {
        Date date = new Date();//取时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, offSetDays);//把日期往后增加offSetDays天.整数往后推,负数往前移动
        return format1.format(calendar.getTime());
    }
}
