package app.task;

/**
 * Replies to a call on the thread that runs it. Kind 2 answers success(null).
 */
public final class ReplyRunnable implements Runnable {
    public final reply.CallResult result;
    public final int kind;

    public ReplyRunnable(reply.CallResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
