// Stand-in for a future's completer: complete sets the value, fail the error; the first one wins.
package concurrent;

public final class FutureCompleter {
    public boolean done;
    public Object value;
    public Throwable error;

    public synchronized boolean complete(Object result) {
        if (done) return false;
        done = true;
        value = result;
        return true;
    }

    public synchronized boolean fail(Throwable failure) {
        if (done) return false;
        done = true;
        error = failure;
        return true;
    }
}
