// Stand-in for CameraX's Camera: o returns its control.
package w0;

public final class b_2 {
    private final g0.b0_2 control;

    public b_2(g0.b0_2 control) {
        this.control = control;
    }

    public g0.b0_2 o() {
        return control;
    }
}
