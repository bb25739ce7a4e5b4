/*
 * Checks hotel rate-plan rules and daily inventory/price entries before use, reporting failure by
 * returning false (or null for a room date) and logging a debug reason. Every date comparison goes
 * through getDays, which cuts both dates to the day and counts whole days between them, so the
 * time of day does not affect any check. checkRuleParams runs checkRuleParam on each rule and then
 * requires that no two rules' date ranges overlap, using validateDatePair.
 * checkInventoryPriceParams runs checkInventoryPriceParam on each entry, which chains the price,
 * room-date, max-date and stock checks. Date strings are parsed with the shared yyyy-MM-dd FORMAT
 * unless a format is passed in.
 */
package com.meituan.hotel.openplatform.internal.util;

import com.meituan.hotel.openplatform.domain.InventoryPriceParam;
import com.meituan.hotel.openplatform.domain.RatePlanParam;
import com.meituan.hotel.openplatform.internal.domain.Constant;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 房态房价合法性校验
 */
public class RoomStatusValidUtils {

    /**
     * FastDateFormat is thread-safe, so this one instance is shared by all the static methods
     * here, including concurrent callers; parsing a bare date gives midnight of that day.
     */
    public static final FastDateFormat FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");

    /**
     * 校验日期的合法性。1）校验日期的合法性；2）结束早于开始；3）房态时间不早于当前时间；4）房态时间不晚于最长时间；
     *
     * @param ruleDateStart 房态房价开始日期
     * @param ruleDateEnd   房态房价结束日期
     * @param date          校验的日期时间（当前时间）
     * @param lastDate      房态日期限制（60天）
     * @return
     */
    public static boolean validateDate(String ruleDateStart, String ruleDateEnd, Date date, Date lastDate) {
        // When StringUtils.areEmpty flags the strings, the range is rejected before any parsing.
        if (StringUtils.areEmpty(ruleDateStart, ruleDateEnd)) {
            return false;
        }

        try {
            // A string not in yyyy-MM-dd form makes parse throw, and the catch below logs it and
            // returns false.
            Date ruleDate1 = FORMAT.parse(ruleDateStart);
            Date ruleDate2 = FORMAT.parse(ruleDateEnd);

            // getDays(a, b) is positive when b falls on a later day than a, so this is positive
            // exactly when the start lies after the end; a start equal to the end is a valid
            // one-day range.
            if (getDays(ruleDate2, ruleDate1) > 0) {
                // 结束早于开始
                return false;
            }

            // Rejects an end day after lastDate's day; ending on lastDate's day itself passes.
            if (getDays(lastDate, ruleDate2) > 0) {
                // 结束晚于最长时间
                return false;
            }

            // With date as now, a start of yesterday gives getDays = 1 and fails, while a start of
            // today gives 0 and passes.
            if (getDays(ruleDate1, date) > 0) {
                // 开始早于当前
                return false;
            }

            if (getDays(ruleDate2, date) > 0) {
                // 结束早于当前
                return false;
            }

            return true;

        } catch (Exception e) {
            LogUtils.logCommError(e);
        }

        return false;
    }

    /**
     * 比较两个时间段是否有交集
     * 返回整数：0 表示没有交集；1 表示有交集；-1 表示有异常
     *
     * @param date1Start 第一个时间段的开始时间
     * @param date1End   第一个时间段的结束时间
     * @param date2Start 第二个时间段的开始时间
     * @param date2End   第二个时间段的结束时间
     * @return
     */
    public static int validateDatePair(String date1Start, String date1End, String date2Start, String date2End) {
        // An empty bound gives -1, the same code as a parse failure, so callers cannot tell the
        // two apart.
        if (StringUtils.areEmpty(date1Start, date1End, date2Start, date2End)) {
            return -1;
        }

        // Stays 0 unless the ranges overlap; becomes 1 on overlap or -1 if parsing throws.
        int result = 0;

        try {
            Date sDate1 = FORMAT.parse(date1Start);
            Date eDate1 = FORMAT.parse(date1End);
            Date sDate2 = FORMAT.parse(date2Start);
            Date eDate2 = FORMAT.parse(date2End);

            // 有超集或交集
            if (eDate1.getTime() >= sDate2.getTime() && sDate1.getTime() <= eDate2.getTime()) {
                // Both ranges are closed: day 1 to day 5 and day 5 to day 9 share day 5 and give
                // 1, while day 1 to day 4 and day 5 to day 9 fail the first comparison and stay 0.
                // One range containing the other also gives 1.
                result = 1;
            }

        } catch (Exception e) {
            // A parse failure sets -1 regardless of anything computed before it.
            result = -1;
            LogUtils.logCommError(e);
        }

        return result;
    }

    /**
     * 校验房态日期的格式与日期范围，不得早于当前日期，合法则返回对应日期，否则返回null.
     *
     * @param roomDate 待解析的房态日期字符串
     * @param date     检查的当前时间
     * @param format   日期格式
     * @return 日期对象
     */
    public static Date validateRoomDate(String roomDate, Date date, FastDateFormat format) {
        // Empty input gives null, the same result as a room date before today.
        if (StringUtils.isEmpty(roomDate)) {
            return null;
        }

        Date bizDate = null;
        try {
            bizDate = format.parse(roomDate);

            // getDays(bizDate, date) <= 0 means the room date is today or later: a room date of
            // tomorrow gives -1 and is returned, yesterday gives 1 and is turned into null.
            if (getDays(bizDate, date) <= 0) {
                return bizDate;
            } else {
                bizDate = null;
            }
        } catch (Exception e) {
            LogUtils.logCommError(e);
        }

        return bizDate;
    }

    /**
     * 校验协议政策参数
     *
     * @param ruleList
     * @return
     */
    public static boolean checkRuleParams(List<RatePlanParam> ruleList) {
        // An empty list passes; a null list makes size() throw a NullPointerException that is not
        // caught here. Each rule is checked on its own and then against every later rule, so each
        // pair is compared once, n(n-1)/2 comparisons for n rules.
        for (int i = 0; i < ruleList.size(); i++) {
            RatePlanParam ratePlanParam = ruleList.get(i);
            // A null entry also fails here, since checkRuleParam catches the resulting exception
            // and returns false.
            if (!checkRuleParam(ratePlanParam)) {
                LogUtils.logBizDebug("check rule parameter fail");
                return false;
            }

            for (int j = i + 1; j < ruleList.size(); j++) {
                RatePlanParam someone = ruleList.get(j);
                // A null later entry rejects the list before it is compared.
                if (null == someone) {
                    return false;
                }

                int res = validateDatePair(ratePlanParam.getRuleStartDate(), ratePlanParam.getRuleEndDate(),
                        someone.getRuleStartDate(), someone.getRuleEndDate());
                // Both an overlap (1) and an empty or unparsable date (-1) reject the whole list,
                // so rules must cover disjoint day ranges; a rule ending on a day and another
                // starting that same day count as overlapping.
                if (0 != res) {
                    LogUtils.logBizDebug("check rule parameter fail: ruleStartDate or ruleEndDate error");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 校验协议政策参数
     *
     * @param ratePlanParam
     * @return
     */
    public static boolean checkRuleParam(RatePlanParam ratePlanParam) {
        // Any exception, such as one from a null ratePlanParam, ends in the catch below and
        // returns false.
        try {
            // Null counts as unset and passes; a value below zero in any of these seven fields
            // fails.
            if (ValidUtils.areNegative(ratePlanParam.getEarliestBookingDays(), ratePlanParam.getLatestBookingDays(),
                    ratePlanParam.getSerialCheckinMax(), ratePlanParam.getRoomCountMax(),
                    ratePlanParam.getMoveupCancelDays(), ratePlanParam.getSerialCheckinMin(),
                    ratePlanParam.getRoomCountMin())) {
                LogUtils.logBizDebug("check rule parameter fail: exists negative");
                return false;
            }

            // Hour fields, when present, must lie in 0..23.
            if (ValidUtils.areIllegalHour(ratePlanParam.getEarliestBookingHours(), ratePlanParam.getLatestBookingHours(),
                    ratePlanParam.getMoveupCancelHour())) {
                LogUtils.logBizDebug("check rule parameter fail: hour parameter illegal");
                return false;
            }

            // When set, serialCheckinMax may be at most 29; 30 fails.
            if (null != ratePlanParam.getSerialCheckinMax() && ratePlanParam.getSerialCheckinMax() > 29) {
                LogUtils.logBizDebug("check rule parameter fail: serialCheckinMax error");
                return false;
            }

            // getMaxDate(-1) falls back to Constant.DEFAULT_MAX_ROOM_DAY days from now, so the
            // rule range must start no earlier than today and end no later than that day.
            if (!validateDate(ratePlanParam.getRuleStartDate(), ratePlanParam.getRuleEndDate(), new Date(),
                    getMaxDate(-1))) {
                LogUtils.logBizDebug("check rule parameter fail: ruleStartDate or ruleEndDate error");
                return false;
            }

            // A max of 0 skips the comparison: min 5 with max 0 passes, min 5 with max 3 fails.
            if (ratePlanParam.getSerialCheckinMin() != null && ratePlanParam.getSerialCheckinMax() != null
                    && ratePlanParam.getSerialCheckinMax() > 0
                    && ratePlanParam.getSerialCheckinMin() > ratePlanParam.getSerialCheckinMax()) {
                LogUtils.logBizDebug("check rule parameter fail: serialCheckinMin or serialCheckinMax error");
                return false;
            }

            // Same rule for room counts: a max of 0 skips the min/max comparison.
            if (ratePlanParam.getRoomCountMin() != null && ratePlanParam.getRoomCountMax() != null
                    && ratePlanParam.getRoomCountMax() > 0
                    && ratePlanParam.getRoomCountMin() > ratePlanParam.getRoomCountMax()) {
                LogUtils.logBizDebug("check rule parameter fail: roomCountMin or roomCountMax error");
                return false;
            }

            // With all four booking fields set, earliestBookingDays must be at least
            // latestBookingDays: earliest 30 with latest 1 passes, earliest 1 with latest 30
            // fails.
            if (ratePlanParam.getEarliestBookingDays() != null && ratePlanParam.getLatestBookingDays() != null
                    && ratePlanParam.getEarliestBookingHours() != null && ratePlanParam.getLatestBookingHours() != null
                    && ratePlanParam.getEarliestBookingDays() < ratePlanParam.getLatestBookingDays()) {
                LogUtils.logBizDebug("check rule parameter fail: earliestBookingDays or latestBookingDays error");
                return false;
            }

            // With both hours set, a positive latestBookingDays requires earliestBookingDays; a
            // latest of 0 without an earliest is allowed and checked further down.
            if (ratePlanParam.getLatestBookingDays() != null && ratePlanParam.getEarliestBookingDays() == null
                    && ratePlanParam.getEarliestBookingHours() != null && ratePlanParam.getLatestBookingHours() != null
                    && ratePlanParam.getLatestBookingDays() > 0) {
                LogUtils.logBizDebug("check rule parameter fail: "
                        + "EarliestBookingDays cannot null when latestBookingDays > 0 and earliestBookingHours() != null");
                return false;
            }

            // When both day values are equal the hours decide: days 2 and 2 with hours 18 and 10
            // fail, hours 10 and 18 pass.
            if (ratePlanParam.getEarliestBookingDays() != null && ratePlanParam.getLatestBookingDays() != null
                    && ratePlanParam.getEarliestBookingDays().intValue() == ratePlanParam.getLatestBookingDays().intValue()
                    && ratePlanParam.getEarliestBookingHours() != null && ratePlanParam.getLatestBookingHours() != null
                    && ratePlanParam.getEarliestBookingHours() > ratePlanParam.getLatestBookingHours()) {
                LogUtils.logBizDebug("check rule parameter fail: earliestBookingHours or latestBookingHours error");
                return false;
            }

            // Each days value needs its matching hours value; hours without days are allowed.
            if ((ratePlanParam.getEarliestBookingDays() != null && ratePlanParam.getEarliestBookingHours() == null)
                    || (ratePlanParam.getLatestBookingDays() != null && ratePlanParam.getLatestBookingHours() == null)) {
                LogUtils.logBizDebug(
                        "check rule parameter fail: earliestBookingDays is not null, earliestBookingHours must not null, latest like that");
                return false;
            }

            // With hours only and no days, earliestBookingHours may not exceed latestBookingHours.
            if (ratePlanParam.getEarliestBookingDays() == null && ratePlanParam.getLatestBookingDays() == null
                    && ratePlanParam.getEarliestBookingHours() != null && ratePlanParam.getLatestBookingHours() != null
                    && ratePlanParam.getEarliestBookingHours() > ratePlanParam.getLatestBookingHours()) {
                LogUtils.logBizDebug("check rule parameter fail: earliestBookingHours or latestBookingHours error");
                return false;
            }

            // When only one days value is set and it is 0, the hours are compared as in the
            // equal-days case.
            if (((ratePlanParam.getEarliestBookingDays() == null && ratePlanParam.getLatestBookingDays() != null
                    && ratePlanParam.getLatestBookingDays() == 0)
                    || (ratePlanParam.getLatestBookingDays() == null && ratePlanParam.getEarliestBookingDays() != null
                    && ratePlanParam.getEarliestBookingDays() == 0))
                    && ratePlanParam.getEarliestBookingHours() != null && ratePlanParam.getLatestBookingHours() != null
                    && ratePlanParam.getEarliestBookingHours() > ratePlanParam.getLatestBookingHours()) {
                LogUtils.logBizDebug("check rule parameter fail: earliestBookingHours or latestBookingHours error");
                return false;
            }

            // allowCancel, when present, must be 0 or 1.
            if (ratePlanParam.getAllowCancel() != null
                    && (ratePlanParam.getAllowCancel() < 0 || ratePlanParam.getAllowCancel() > 1)) {
                LogUtils.logBizDebug("check rule parameter fail: allowCancel error");
                return false;
            }

            // A rule that allows cancellation must give moveupCancelHour.
            if (ratePlanParam.getAllowCancel() == 1 && ratePlanParam.getMoveupCancelHour() == null) {
                LogUtils.logBizDebug("check rule parameter fail: when allowCancel is 1, moveupCancelHour is necessary");
                return false;
            }

        } catch (Exception e) {
            LogUtils.logCommError(e);
            return false;
        }

        return true;
    }

    /**
     * 校验房态房价参数
     *
     * @param inventoryPriceList
     * @return
     */
    public static boolean checkInventoryPriceParams(List<InventoryPriceParam> inventoryPriceList) {
        // Stops at the first failing entry; an empty list passes.
        for (InventoryPriceParam inventoryPrice : inventoryPriceList) {

            if (!checkInventoryPriceParam(inventoryPrice)) {
                LogUtils.logBizDebug("check inventoryPrice parameter fail");
                return false;
            }
        }

        return true;
    }

    /**
     * 校验房态房价参数
     *
     * @param inventoryPrice
     * @return
     */
    public static boolean checkInventoryPriceParam(InventoryPriceParam inventoryPrice) {
        if (inventoryPrice == null) {
            LogUtils.logBizDebug("check inventoryPrice parameter fail: inventoryPrice is null");
            return false;
        }

        // At least one of roomPrice and basePrice must be present; neither is range-checked here,
        // only marketPrice is.
        if (inventoryPrice.getRoomPrice() == null && inventoryPrice.getBasePrice() == null) {
            LogUtils.logBizDebug("check inventoryPrice parameter fail: roomPrice and basePrice are null");
            return false;
        }

        // marketPrice is optional, but when set it must pass validatePrice.
        if (inventoryPrice.getMarketPrice() != null && !validatePrice(inventoryPrice.getMarketPrice())) {
            LogUtils.logBizDebug("check inventoryPrice parameter fail: marketPrice error");
            return false;
        }

        Date now = new Date();
        // The room date must parse as yyyy-MM-dd and fall on today or later, otherwise null comes
        // back.
        Date bizDate = validateRoomDate(inventoryPrice.getRoomDate(), now);
        if (bizDate == null) {
            LogUtils.logBizDebug("check inventoryPrice parameter fail: roomDate error");
            return false;
        }

        // The upper bound is Constant.DEFAULT_MAX_ROOM_DAY days after now, and a room date on that
        // day itself still passes.
        Date maxDate = DateUtils.addDays(new Date(), Constant.DEFAULT_MAX_ROOM_DAY);
        if (!validateRoomDateWithMax(bizDate, maxDate)) {
            LogUtils.logBizDebug("check inventoryPrice parameter fail: roomDate long than 60 days");
            return false;
        }

        // roomNum is required and must be 0..998; 0 is a valid count.
        if (!validateStock(inventoryPrice.getRoomNum())) {
            LogUtils.logBizDebug("check inventoryPrice parameter fail: roomNum error");
            return false;
        }

        return true;
    }

    /**
     * validate price
     *
     * @param price
     * @return
     */
    public static boolean validatePrice(Integer price) {
        // Accepts 1 to 10,000,000 inclusive; null, 0, negatives and anything larger fail.
        if (price == null || price.intValue() <= 0 || price.intValue() > 10000000) {
            return false;
        }
        return true;
    }

    /**
     * validate date
     *
     * @param roomDate
     * @param now
     * @return
     */
    public static Date validateRoomDate(String roomDate, Date now) {
        // Uses the shared yyyy-MM-dd FORMAT.
        return validateRoomDate(roomDate, now, FORMAT);
    }

    /**
     * validate date with max date
     *
     * @param roomDate
     * @param maxDate
     * @return
     */
    public static boolean validateRoomDateWithMax(Date roomDate, Date maxDate) {
        // A result >= 0 means maxDate falls on the same day as roomDate or later; a room date one
        // day past maxDate gives -1 and fails.
        if (getDays(roomDate, maxDate) >= 0) {
            return true;
        }

        return false;
    }

    /**
     * validate room num
     *
     * @param roomNum
     * @return
     */
    public static boolean validateStock(Integer roomNum) {
        // Accepts 0 through 998; null, negatives and 999 or more fail.
        if (roomNum == null || roomNum < 0 || roomNum >= 999) {
            return false;
        }

        return true;
    }

    /**
     * get max date
     *
     * @param maxDate
     * @return
     */
    private static Date getMaxDate(int maxDate) {
        // Zero or a negative value, such as the -1 from checkRuleParam, falls back to
        // Constant.DEFAULT_MAX_ROOM_DAY; a positive n gives now plus n days, keeping the current
        // time of day.
        maxDate = maxDate > 0 ? maxDate : Constant.DEFAULT_MAX_ROOM_DAY;
        return DateUtils.addDays(new Date(), maxDate);
    }

    /**
     * get days difference between start and end
     *
     * @param start start date
     * @param end   end date
     * @return difference days
     */
    public static int getDays(Date start, Date end) {
        // Both dates are cut to midnight in the default time zone before subtracting, so 23:59 one
        // day to 00:01 the next counts as 1 and two times on the same day give 0; the result is
        // positive when end is later and negative when earlier. A null date makes truncate throw
        // IllegalArgumentException.
        long checkin = DateUtils.truncate(start, Calendar.DAY_OF_MONTH).getTime();
        long checkout = DateUtils.truncate(end, Calendar.DAY_OF_MONTH).getTime();
        return (int) ((checkout - checkin) / DateUtils.MILLIS_PER_DAY);
    }

}
