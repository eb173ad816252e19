// Stand-in for EmojiCompat's font-provider metadata loader: load runs on executor and reports the
// provider's authority as the loaded metadata.
package emoji;

import java.util.concurrent.Executor;

public final class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    public final String authority;

    public FontMetadataLoader(String authority) {
        this.authority = authority;
    }

    public void load(LoadCallbackAdapter callback) {
        Executor run;
        synchronized (lock) {
            run = executor;
        }
        // Passes the authority string, whereas EmojiCompat's loader passes a MetadataRepo it
        // builds.
        run.execute(() -> callback.onLoaded(authority));
    }
}
