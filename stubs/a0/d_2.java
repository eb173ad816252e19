// Stand-in for a shrunk CameraX runnable. Kind 15: a released camera leaves the repository, and
// the last one completes the repository's deinit. Kind 1: the shutdown completer is done.
package a0;

public final class d_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public d_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 15) {
            g0.m0_2 repository = (g0.m0_2) a;
            z0.i_2 completer = null;
            synchronized (repository.a) {
                repository.c.remove(b);
                if (repository.c.isEmpty() && repository.e != null) {
                    completer = repository.e;
                    repository.e = null;
                    repository.d = null;
                }
            }
            if (completer != null) completer.b(null);
        } else {
            ((z0.i_2) b).b(null);
        }
    }
}
