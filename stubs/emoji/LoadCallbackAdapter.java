// Stand-in for EmojiCompat's callback adapter: forwards the outcome and then shuts the load executor down.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallbackAdapter implements support.LoadCallback {
    private final support.LoadCallback callback;
    private final ThreadPoolExecutor executor;

    public LoadCallbackAdapter(support.LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
