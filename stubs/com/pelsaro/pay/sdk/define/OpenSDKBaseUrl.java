// Stand-in for the payment SDK's gateway base URLs (placeholder hosts).
package com.pelsaro.pay.sdk.define;

public final class OpenSDKBaseUrl {
    public static final String OPEN_URL_PRD = "https://gateway.example/open/";
    public static final String OPEN_URL_SIT = "https://sit.gateway.example/open/";
    public static final String OPEN_URL_UAT = "https://uat.gateway.example/open/";

    private OpenSDKBaseUrl() {
    }
}
