// Stand-in for CameraX's ImageInfo backed by a capture result a.
package m0;

public final class b_2 implements a0.f1_2 {
    public final g0.v_2 a;
    private final int rotation;

    public b_2(g0.v_2 result, int rotation) {
        this.a = result;
        this.rotation = rotation;
    }

    @Override
    public int d() {
        return rotation;
    }
}
