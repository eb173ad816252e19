// Stand-in for CameraX's immediate futures: c is a future already completed with null.
package l0;

public final class h_2 {
    public static final t5.a_2 c;

    static {
        z0.i_2 done = new z0.i_2();
        done.b(null);
        c = done;
    }

    private h_2() {
    }
}
