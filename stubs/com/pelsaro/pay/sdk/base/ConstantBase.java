// Stand-in for the payment SDK's shared settings.
package com.pelsaro.pay.sdk.base;

public final class ConstantBase {
    public static String WeChatPayAuthenticationKey;
    public static String Action_WechatPayResp;

    private ConstantBase() {
    }

    public static String getMPayPackageName() {
        return "com.macaupass.rechargeEasy";
    }
}
