// Stand-in for a main-thread executor: runs each task on the main looper.
package k0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class f implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
