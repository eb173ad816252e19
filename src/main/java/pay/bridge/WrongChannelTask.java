/*
 * Ends the attempt as retained pending WRONG_SDK_CHANNEL when the SDK answers through a channel
 * callback other than the one the payment used; SdkPayCallback posts it with mode 0 for MPay, 1
 * for WeChat and 2 for Alipay.
 */
package pay.bridge;

public final class WrongChannelTask implements Runnable {
    public final int mode;
    public final SdkPayCallback callback;
    public final PaymentAttempt attempt;

    public WrongChannelTask(SdkPayCallback callback, PaymentAttempt attempt, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.attempt = attempt;
    }

    public void run() {
        // Every mode makes the same call, so mode only records which callback fired.
        switch (mode) {
            case 0:
                callback.plugin.finishAttempt(attempt, "pending", "WRONG_SDK_CHANNEL", true);
                break;
            case 1:
                callback.plugin.finishAttempt(attempt, "pending", "WRONG_SDK_CHANNEL", true);
                break;
            default:
                callback.plugin.finishAttempt(attempt, "pending", "WRONG_SDK_CHANNEL", true);
        }
    }
}
