// Stand-in for CameraX's CameraInternal: release returns the future of its release.
package g0;

public class e0_2 {
    public final z0.i_2 released = new z0.i_2();

    public t5.a_2 release() {
        return released;
    }
}
