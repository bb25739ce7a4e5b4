/*
 * Calls RoomStatusValidUtils' static checks directly and asserts their boolean, or for date pairs
 * int, results. These are the rules behind several codes in RequestCheckParamsTest. The rule and
 * inventoryPrice helpers start from an object the check accepts, apply one change through a
 * Consumer and return the check's answer. Each assertion therefore tests a single change.
 */
package com.meituan.hotel.openplatform.internal.util;

import static com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils.checkInventoryPriceParam;
import static com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils.checkRuleParam;
import static com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils.checkRuleParams;
import static com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils.validateDate;
import static com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils.validateDatePair;
import static com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils.validatePrice;
import static com.meituan.hotel.openplatform.internal.util.RoomStatusValidUtils.validateStock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.hotel.openplatform.domain.InventoryPriceParam;
import com.meituan.hotel.openplatform.domain.RatePlanParam;

import java.util.Arrays;
import java.util.Date;
import java.util.function.Consumer;

import org.junit.Test;

public class RoomStatusValidUtilsTest {

    @Test
    public void validateDateKeepsRangesBetweenTodayAndTheWindowEnd() {
        Date now = new Date();
        Date lastDate = org.apache.commons.lang.time.DateUtils.addDays(now, 60);
        // Start and end may fall on the same day, and today itself counts.
        assertTrue(validateDate(day(0), day(0), now, lastDate));
        assertTrue(validateDate(day(1), day(60), now, lastDate));
        assertFalse(validateDate(day(3), day(2), now, lastDate));
        // Day 61 is one past lastDate, which is 60 days ahead.
        assertFalse(validateDate(day(1), day(61), now, lastDate));
        // Yesterday is refused even though the range ends inside the window.
        assertFalse(validateDate(day(-1), day(2), now, lastDate));
    }

    @Test
    public void validateDatePairTellsTouchingAndOverlappingFromSeparateRanges() {
        // The result is 1 when the ranges touch (here day 3 ends one and starts the other) or when
        // one contains the other. It is 0 when they lie apart on either side, and -1 when a date
        // is not in yyyy-MM-dd form.
        assertEquals(1, validateDatePair(day(1), day(3), day(3), day(5)));
        assertEquals(1, validateDatePair(day(1), day(9), day(3), day(5)));
        assertEquals(0, validateDatePair(day(1), day(2), day(3), day(5)));
        assertEquals(0, validateDatePair(day(6), day(7), day(3), day(5)));
        assertEquals(-1, validateDatePair(day(1), "2026/01/01", day(3), day(5)));
    }

    @Test
    public void checkRuleParamRejectsEachBrokenRule() {
        // The unchanged rule for days 0-10 passes.
        assertTrue(rule(r -> { }));
        assertFalse(rule(r -> r.setMoveupCancelDays(-1)));
        assertFalse(rule(r -> r.setLatestBookingHours(24)));
        // 29 is the largest serialCheckinMax accepted, and 30 is refused.
        assertTrue(rule(r -> r.setSerialCheckinMax(29)));
        assertFalse(rule(r -> r.setSerialCheckinMax(30)));
        assertFalse(rule(r -> r.setRuleStartDate(day(-1))));
        assertFalse(rule(r -> r.setRuleEndDate(day(61))));
        // A serial minimum of 5 above a maximum of 3 is refused, but a maximum of 0 passes with
        // the same minimum.
        assertFalse(rule(r -> minMax(r, 5, 3, null, null)));
        assertTrue(rule(r -> minMax(r, 5, 0, null, null)));
        assertFalse(rule(r -> minMax(r, null, null, 3, 2)));
        // Earliest 7 days 10 hours with latest 1 day 18 hours passes. Swapping the day counts, 1
        // and 7, fails.
        assertTrue(rule(r -> booking(r, 7, 10, 1, 18)));
        assertFalse(rule(r -> booking(r, 1, 10, 7, 18)));
        // Each of these fails: an earliest hour of 10 with no earliest day count, and an earliest
        // day count of 3 with no hours.
        assertFalse(rule(r -> booking(r, null, 10, 2, 18)));
        // On equal day counts of 3, an earliest hour of 18 with a latest hour of 10 is refused.
        assertFalse(rule(r -> booking(r, 3, 18, 3, 10)));
        assertFalse(rule(r -> booking(r, 3, null, null, null)));
        // Hours with both day counts null fail, and so do hours with only a latest day count of 0.
        assertFalse(rule(r -> booking(r, null, 18, null, 10)));
        assertFalse(rule(r -> booking(r, null, 18, 0, 10)));
        // allowCancel 2 is refused. allowCancel 1 passes only together with a moveupCancelHour,
        // here 12.
        assertFalse(rule(r -> r.setAllowCancel(2)));
        assertFalse(rule(r -> r.setAllowCancel(1)));
        assertTrue(rule(r -> {
            r.setAllowCancel(1);
            r.setMoveupCancelHour(12);
        }));
    }

    @Test
    public void checkRuleParamsRejectsRulesWhoseDatesOverlap() {
        // Days 0-5 and 6-10 pass, but two rules that share day 5 fail.
        assertTrue(checkRuleParams(Arrays.asList(dated(0, 5), dated(6, 10))));
        assertFalse(checkRuleParams(Arrays.asList(dated(0, 5), dated(5, 10))));
    }

    @Test
    public void checkInventoryPriceParamRejectsEachBrokenEntry() {
        // The unchanged entry passes: tomorrow, price 100, 5 rooms, marketPrice never set.
        assertTrue(inventoryPrice(p -> { }));
        // A null room price is accepted when a basePrice, here 80, is set.
        assertTrue(inventoryPrice(p -> {
            p.setRoomPrice(null);
            p.setBasePrice(80);
        }));
        assertFalse(inventoryPrice(p -> p.setRoomPrice(null)));
        assertFalse(inventoryPrice(p -> p.setMarketPrice(0)));
        assertFalse(inventoryPrice(p -> p.setRoomDate(day(-1))));
        // Day 60 is the last date an entry may carry, and day 61 fails.
        assertTrue(inventoryPrice(p -> p.setRoomDate(day(60))));
        assertFalse(inventoryPrice(p -> p.setRoomDate(day(61))));
        assertFalse(inventoryPrice(p -> p.setRoomNum(null)));
        // A null entry gives false rather than throwing.
        assertFalse(checkInventoryPriceParam(null));
    }

    @Test
    public void stockAndPriceStayWithinTheirBounds() {
        // Stock runs from 0 to 998 and price from 1 to 10,000,000, both bounds included. Both
        // checks refuse null.
        assertTrue(validateStock(0));
        assertTrue(validateStock(998));
        assertFalse(validateStock(999));
        assertFalse(validateStock(-1));
        assertFalse(validateStock(null));
        assertTrue(validatePrice(1));
        assertTrue(validatePrice(10000000));
        assertFalse(validatePrice(0));
        assertFalse(validatePrice(10000001));
        assertFalse(validatePrice(null));
    }

    private static String day(int offset) {
        return DateUtils.getStringoffSetDay(offset);
    }

    private static RatePlanParam dated(int start, int end) {
        RatePlanParam rule = new RatePlanParam();
        rule.setRuleStartDate(day(start));
        rule.setRuleEndDate(day(end));
        return rule;
    }

    private static boolean rule(Consumer<RatePlanParam> change) {
        RatePlanParam rule = dated(0, 10);
        change.accept(rule);
        return checkRuleParam(rule);
    }

    private static void minMax(RatePlanParam rule, Integer serialMin, Integer serialMax, Integer roomMin,
                               Integer roomMax) {
        rule.setSerialCheckinMin(serialMin);
        rule.setSerialCheckinMax(serialMax);
        rule.setRoomCountMin(roomMin);
        rule.setRoomCountMax(roomMax);
    }

    private static void booking(RatePlanParam rule, Integer earliestDays, Integer earliestHours,
                                Integer latestDays, Integer latestHours) {
        rule.setEarliestBookingDays(earliestDays);
        rule.setEarliestBookingHours(earliestHours);
        rule.setLatestBookingDays(latestDays);
        rule.setLatestBookingHours(latestHours);
    }

    private static boolean inventoryPrice(Consumer<InventoryPriceParam> change) {
        InventoryPriceParam inventoryPrice = new InventoryPriceParam();
        inventoryPrice.setRoomDate(day(1));
        inventoryPrice.setRoomPrice(100);
        inventoryPrice.setRoomNum(5);
        change.accept(inventoryPrice);
        return checkInventoryPriceParam(inventoryPrice);
    }
}
