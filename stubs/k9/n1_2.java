// Stand-in for a kotlinx.coroutines Job: N registers a completion handler, complete ends the job.
package k9;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class n1_2 {
    private final List<Function1<Object, Object>> handlers = new ArrayList<>();
    private boolean completed;
    private Throwable cause;

    /**
     * Unlike invokeOnCompletion, which returns a handle that removes the handler, this returns
     * nothing.
     */
    public void N(Function1<Object, Object> handler) {
        synchronized (this) {
            if (!completed) {
                handlers.add(handler);
                return;
            }
        }
        handler.invoke(cause);
    }

    public void complete(Throwable failure) {
        List<Function1<Object, Object>> toRun;
        synchronized (this) {
            if (completed) return;
            completed = true;
            cause = failure;
            toRun = new ArrayList<>(handlers);
        }
        for (Function1<Object, Object> handler : toRun) handler.invoke(failure);
    }
}
