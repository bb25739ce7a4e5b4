/*
 * Test helper that starts the stub platform server with its default port, partner id and key,
 * points configurations at Environment.LOCAL, and builds the POI and inventory values that several
 * tests send. start raises every per-API limit on MtHotelConfiguration first. Because these limits
 * are static, a test that wants a lower limit sets it after start, as ApiLimitTest does. The POI
 * builders derive the name from the id, so a query can check a pushed name such as Hotel 1001.
 */
package com.meituan.hotel.openplatform;

import com.meituan.hotel.openplatform.domain.InventoryPriceParam;
import com.meituan.hotel.openplatform.domain.PoiParam;
import com.meituan.hotel.openplatform.internal.domain.Environment;
import com.meituan.hotel.openplatform.request.MtHotelPoiPushRequest;
import com.meituan.hotel.openplatform.request.MtHotelPoiQueryRequest;
import com.meituan.hotel.openplatform.stub.PlatformStubServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * test helper: the stand-in platform on Environment.LOCAL, and the parameters several tests send
 */
final class LocalPlatform {

    /**
     * 6,000,000 per minute, far above anything a test run sends, so no call is refused with 1002.
     */
    static final int HIGH_LIMIT_PER_MIN = 6000000;

    static PlatformStubServer start() throws IOException {
        MtHotelConfiguration.setPoiPushLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setPoiQueryLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setRoomStatusAllPushLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setRoomStatusNewProdPushLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setRoomStatusPricePushLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setRoomStatusStockPushLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setRoomStatusOnOffPushLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setRoomStatusRpPushLimitPerMin(HIGH_LIMIT_PER_MIN);
        MtHotelConfiguration.setRoomStatusQueryLimitPerMin(HIGH_LIMIT_PER_MIN);
        // Built on the same fixed port each time, so every test stops its server in finally or
        // @AfterClass.
        PlatformStubServer stub = new PlatformStubServer(PlatformStubServer.DEFAULT_PARTNER_ID,
                PlatformStubServer.DEFAULT_ENCRYPT_KEY, PlatformStubServer.DEFAULT_PORT);
        stub.start();
        return stub;
    }

    static MtHotelConfiguration configuration(String partnerId, String encryptKey) {
        // The partner id and key are passed through as given, so an empty id reaches execute,
        // which refuses it with 1001.
        return new MtHotelConfiguration(partnerId, encryptKey).setEnv(Environment.LOCAL);
    }

    /**
     * Fills every field except regionType from fixed values and the id. For example, pointName
     * becomes Hotel 1001 for id 1001.
     */
    static PoiParam poi(String poiId) {
        PoiParam poi = new PoiParam();
        poi.setPoiId(poiId);
        poi.setPointName("Hotel " + poiId);
        poi.setPhone("010-12345678");
        poi.setAddress("1 Main Street");
        poi.setLatitude("39.9");
        poi.setLongitude("116.4");
        poi.setCityId(1);
        return poi;
    }

    /**
     * Leaves basePrice and marketPrice null.
     */
    static InventoryPriceParam inventoryPrice(String roomDate, int roomPrice, int roomNum) {
        InventoryPriceParam inventoryPrice = new InventoryPriceParam();
        inventoryPrice.setRoomDate(roomDate);
        inventoryPrice.setRoomPrice(roomPrice);
        inventoryPrice.setRoomNum(roomNum);
        return inventoryPrice;
    }

    /**
     * Builds one PoiParam per id, in argument order. With no ids the list is empty.
     */
    static MtHotelPoiPushRequest poiPush(String... poiIds) {
        List<PoiParam> pois = new ArrayList<PoiParam>();
        for (String poiId : poiIds) {
            pois.add(poi(poiId));
        }
        MtHotelPoiPushRequest request = new MtHotelPoiPushRequest();
        request.setPoiParamList(pois);
        return request;
    }

    static MtHotelPoiQueryRequest poiQuery(String... poiIds) {
        MtHotelPoiQueryRequest request = new MtHotelPoiQueryRequest();
        // LinkedHashSet drops duplicate ids and keeps the rest in the order given.
        request.setPoiSet(new LinkedHashSet<String>(Arrays.asList(poiIds)));
        return request;
    }
}
