// Stand-in for CallbackToFutureAdapter's Completer, which here is also the future it completes:
// b sets the value, c the failure; listeners run once it is done.
package z0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class i_2 implements t5.a_2 {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    public Object value;
    public Throwable failure;

    public boolean b(Object result) {
        return finish(result, null);
    }

    public boolean c(Throwable error) {
        return finish(null, error);
    }

    public synchronized boolean isDone() {
        return done;
    }

    private boolean finish(Object result, Throwable error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) return false;
            done = true;
            value = result;
            failure = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // A throwing executor stops this loop and reaches the caller; the library future logs it
        // and runs the remaining listeners.
        for (Runnable listener : toRun) listener.run();
        return true;
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }
}
