/*
 * Per-call record of one payment attempt, created by the plugin's pay path and held as
 * currentAttempt; finishAttempt acts only on the object that is currently held.
 */
package pay.bridge;

import io.flutter.plugin.common.MethodChannel;

public final class PaymentAttempt {
    public final String operationId;
    public final String attemptId;
    public final MethodChannel.Result resultChannel;
    public final String method;
    public final MacaupassPlugin plugin;
    public boolean wasPaused;
    /**
     * Set once the Flutter Result has replied, so later finishes skip the reply.
     */
    public boolean resultSent;

    public PaymentAttempt(String operationId,
                    String attemptId,
                    String method,
                    MethodChannel.Result resultChannel,
                    MacaupassPlugin plugin) {
        this.operationId = operationId;
        this.attemptId = attemptId;
        this.resultChannel = resultChannel;
        this.method = method;
        this.plugin = plugin;
    }
}
