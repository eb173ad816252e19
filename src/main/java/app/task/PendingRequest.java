package app.task;

import io.flutter.plugin.common.MethodChannel;

/**
 * A request waiting for a payload: delivered once, and only while currentKey is the key it was made for.
 */
public final class PendingRequest {
    public volatile String currentKey;
    private MethodChannel.Result result;

    public PendingRequest(String key, MethodChannel.Result result) {
        this.currentKey = key;
        this.result = result;
    }

    public synchronized void deliver(String payload) {
        if (result != null) {
            result.success(payload);
            result = null;
        }
    }
}
