// Stand-in for CameraX's direct executor.
package l5;

import java.util.concurrent.Executor;

public final class x9_2 {
    private x9_2() {
    }

    public static Executor a() {
        return Runnable::run;
    }
}
