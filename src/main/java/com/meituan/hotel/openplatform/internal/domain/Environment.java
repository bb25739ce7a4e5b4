/*
 * Lists the deployment targets, each carrying the base URL that request paths such as ReportUtils'
 * report path are appended to.
 */
package com.meituan.hotel.openplatform.internal.domain;

public enum Environment {

    LOCAL("http://localhost:8410/v1"),
    DEV("http://openplatform.hotel.test.example/open/v1"),
    STAGING("http://test.api.hotel.example/open/staging/v1"),
    ONLINE("https://openplatform-hotel.example/v1");;

    public String preUrl;

    private Environment(String preUrl) {
        this.preUrl = preUrl;
    }
}
