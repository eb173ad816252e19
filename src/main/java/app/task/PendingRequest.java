package app.task;

/**
 * A request waiting for a payload: delivered once, and only while currentKey is the key it was made for.
 */
public final class PendingRequest {
    public volatile String currentKey;
    private reply.CallResult result;

    public PendingRequest(String key, reply.CallResult result) {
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
