// Stand-in for CameraX's Preview.SurfaceProvider.
package a0;

public interface t1_2 {
    void d(l2_2 request);
}
