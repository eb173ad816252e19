/*
 * MacaupassPlugin schedules this with mode 0 600 ms after the bound activity resumes from a pause,
 * and with mode 1 90 s after handing a payload to the SDK.
 */
package pay.bridge;

// 延迟任务：应用回到前台或 SDK 超时时，以保留的 pending 状态回复当前尝试；finishAttempt 保证只回复一次。
public final class PendingTimeoutTask implements Runnable {
    public final int mode;
    public final MacaupassPlugin plugin;
    public final PaymentAttempt attempt;

    public PendingTimeoutTask(MacaupassPlugin plugin, PaymentAttempt attempt, int mode) {
        this.mode = mode;
        this.plugin = plugin;
        this.attempt = attempt;
    }

    public void run() {
        switch (mode) {
        case 0:
            // 从钱包返回应用后触发。
            plugin.finishAttempt(attempt, "pending", "APP_RESUMED", true);
            break;
        // Any mode other than 0 reports SDK_TIMEOUT.
        default:
            plugin.finishAttempt(attempt, "pending", "SDK_TIMEOUT", true);
        }
    }
}
