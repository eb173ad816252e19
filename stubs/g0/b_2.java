// Stand-in for CameraX's camera control: h sets the zoom ratio.
package g0;

public class b_2 implements b0_2 {
    public float zoomRatio = 1f;

    public void h(float ratio) {
        zoomRatio = ratio;
    }
}
