/*
 * Receives the SDK's payment results for the attempt it was built with and forwards them to the
 * main thread. Each channel-specific callback passes its result on only when its channel was the
 * one requested; otherwise it posts a WrongChannelTask, which keeps the attempt pending.
 */
package pay.bridge;

import app.task.DispatchTask;

import com.pelsaro.pay.sdk.base.PayResult;
import com.pelsaro.pay.sdk.interfaces.OpenSdkInterfaces;

public final class SdkPayCallback implements OpenSdkInterfaces {
    public final MacaupassPlugin plugin;
    public final PaymentAttempt attempt;
    public final boolean mPayNative, aliPayNative, weChatNative;

    public SdkPayCallback(MacaupassPlugin plugin,
                   PaymentAttempt attempt,
                   boolean aliPayNative,
                   boolean mPayNative,
                   boolean weChatNative) {
        this.plugin = plugin;
        this.attempt = attempt;
        this.aliPayNative = aliPayNative;
        this.mPayNative = mPayNative;
        this.weChatNative = weChatNative;
    }

    public void AliPayInterfaces(PayResult result) {
        if (aliPayNative) {
            deliverResult(result);
        } else {
            plugin.mainHandler.post(new WrongChannelTask(this, attempt, 2));
        }
    }

    public void MPayInterfaces(PayResult result) {
        if (mPayNative) {
            deliverResult(result);
        } else {
            plugin.mainHandler.post(new WrongChannelTask(this, attempt, 0));
        }
    }

    // 通用回调：不检查渠道，直接交付结果。
    public void OpenSDKInterfaces(PayResult result) {
        deliverResult(result);
    }

    public void WeChatPayInterfaces(PayResult result) {
        if (weChatNative) {
            deliverResult(result);
        } else {
            plugin.mainHandler.post(new WrongChannelTask(this, attempt, 1));
        }
    }

    public void deliverResult(PayResult result) {
        String status = "UNKNOWN";
        String resultStatus = result != null ? result.getResultStatus() : null;
        // Only a status of 1 to 48 letters, digits, underscores or hyphens is passed on; a null
        // result, a longer string or one with spaces becomes UNKNOWN, so 9000 passes and "ok done"
        // does not.
        if (resultStatus != null && resultStatus.matches("[A-Za-z0-9_-]{1,48}")) {
            status = resultStatus;
        }
        plugin.mainHandler.post(new DispatchTask(this, attempt, status, 4));
    }
}
