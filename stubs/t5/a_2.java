// Stand-in for Guava's ListenableFuture as CameraX's shrunk build uses it: a adds a listener.
package t5;

import java.util.concurrent.Executor;

public interface a_2 {
    void a(Runnable listener, Executor executor);
}
