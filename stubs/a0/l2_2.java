// Stand-in for CameraX's SurfaceRequest: b is the requested size; a provides the surface.
package a0;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class l2_2 {
    public final Size b;
    public Surface surface;
    public Executor executor;
    public Consumer<Object> resultListener;

    public l2_2(Size size) {
        this.b = size;
    }

    public void a(Surface provided, Executor executor, Consumer<Object> resultListener) {
        this.surface = provided;
        this.executor = executor;
        this.resultListener = resultListener;
    }

    /** Called when the camera no longer uses the surface: the listener gets this request. */
    public void release() {
        executor.execute(() -> resultListener.accept(this));
    }
}
