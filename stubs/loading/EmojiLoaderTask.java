// Stand-in for EmojiCompat's background loader task: the context it loads for.
package loading;

import android.content.Context;

public final class EmojiLoaderTask {
    public final Context context;

    public EmojiLoaderTask(Context context) {
        this.context = context;
    }
}
