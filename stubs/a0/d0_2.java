// Stand-in for CameraX's CameraX instance: a is the camera repository, d its executor, n the camera
// factory, o the lazily made rotation provider.
package a0;

import java.util.concurrent.Executor;

public final class d0_2 {
    public final g0.m0_2 a;
    public final Executor d;
    public final Factory n = new Factory();
    public final Lazy o;

    public d0_2(g0.m0_2 repository, Executor executor, kotlin.jvm.functions.Function0<z1_2> rotation) {
        this.a = repository;
        this.d = executor;
        this.o = new Lazy(rotation);
    }

    /** The camera factory; f shuts it down. */
    public static final class Factory {
        public boolean shutDown;

        public void f() {
            shutDown = true;
        }
    }

    /** A lazy value: a tells whether it was made, getValue makes it. */
    public static final class Lazy {
        private final kotlin.jvm.functions.Function0<z1_2> make;
        private z1_2 value;

        Lazy(kotlin.jvm.functions.Function0<z1_2> make) {
            this.make = make;
        }

        public synchronized boolean a() {
            return value != null;
        }

        public synchronized z1_2 getValue() {
            if (value == null) value = make.invoke();
            return value;
        }
    }
}
