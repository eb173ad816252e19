// Stand-in for Play Services' task implementation: d adds a success listener, c a failure
// listener, a a completion listener (run on either outcome); each runs once on its executor.
package q5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class n_2 implements i_2 {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception failure;

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception error) {
        finish(null, error);
    }

    public n_2 d(Executor executor, f listener) {
        return add(executor, () -> {
            if (failure == null) listener.e(result);
        });
    }

    public n_2 c(Executor executor, e_2 listener) {
        return add(executor, () -> {
            if (failure != null) listener.onFailure(failure);
        });
    }

    public n_2 a(Executor executor, Runnable listener) {
        return add(executor, listener);
    }

    private n_2 add(Executor executor, Runnable listener) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                pending.add(task);
                return this;
            }
        }
        task.run();
        return this;
    }

    private void finish(Object value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            failure = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : toRun) task.run();
    }
}
