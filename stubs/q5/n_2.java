// Stand-in for Play Services' task implementation: d adds a success listener, c a failure
// listener, a a completion listener (run on either outcome); each runs once on its executor.
// The outcome and its listeners are kept by the completer stand-in z0.i_2.
package q5;

import java.util.concurrent.Executor;

public final class n_2 implements i_2 {
    private final z0.i_2 outcome = new z0.i_2();

    public void setResult(Object value) {
        settled(outcome.b(value));
    }

    public void setException(Exception error) {
        settled(outcome.c(error));
    }

    public n_2 d(Executor executor, f listener) {
        return a(executor, () -> {
            if (outcome.failure == null) listener.e(outcome.value);
        });
    }

    public n_2 c(Executor executor, e_2 listener) {
        return a(executor, () -> {
            if (outcome.failure != null) listener.onFailure((Exception) outcome.failure);
        });
    }

    public n_2 a(Executor executor, Runnable listener) {
        outcome.a(listener, executor);
        return this;
    }

    private static void settled(boolean first) {
        if (!first) throw new IllegalStateException("Task is already complete");
    }
}
