package app.task;

import io.flutter.plugin.common.MethodChannel;

/**
 * Replies to a call on the thread that runs it. Kind 2 answers success(null).
 */
public final class ReplyRunnable implements Runnable {
    public final MethodChannel.Result result;
    public final int kind;

    public ReplyRunnable(MethodChannel.Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
