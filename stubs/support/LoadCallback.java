// Stand-in for EmojiCompat's metadata-loader callback.
package support;

public interface LoadCallback {
    void onLoaded(Object metadata);

    void onFailed(Throwable error);
}
