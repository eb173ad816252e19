// Stand-in for the payment SDK's entry point (a billing service, not rebuilt). It answers every
// payment unpaid: a cancelled status through the callback of the wallet that the payload's
// "pay_channel" names, on another thread. For MPay it first launches mpay://mpayclient?startPay
// through the given activity. Only a test's own call to holdAnswers keeps its answers back (as a
// wallet the user has not left yet).
package com.pelsaro.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.interfaces.OpenSdkInterfaces;

import org.json.JSONObject;

public final class OpenSdk {
    public static final String CANCELLED = "6001";
    private static final Object gate = new Object();
    private static boolean held;
    public static int environmentType;
    public static int mPayAppId;
    public static String weChatAppId;

    private OpenSdk() {
    }

    public static void holdAnswers(boolean hold) {
        synchronized (gate) {
            held = hold;
            gate.notifyAll();
        }
    }

    public static void initWeChatData(String appId) {
        weChatAppId = appId;
    }

    public static void setEnvironmentType(int type) {
        environmentType = type;
    }

    public static void setMPayAppId(int appId) {
        mPayAppId = appId;
    }

    public static void newPayAll(Activity activity, String payload, OpenSdkInterfaces callback) throws Exception {
        String channel = new JSONObject(payload).optString("pay_channel");
        if ("mpay".equals(channel)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mpay://mpayclient?startPay")));
        }
        PayResult result = new PayResult(CANCELLED);
        new Thread(() -> {
            synchronized (gate) {
                while (held) {
                    try {
                        gate.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            if ("mpay".equals(channel)) callback.MPayInterfaces(result);
            else if ("alipay".equals(channel)) callback.AliPayInterfaces(result);
            else if ("wechat".equals(channel)) callback.WeChatPayInterfaces(result);
            else callback.OpenSDKInterfaces(result);
        }).start();
    }
}
