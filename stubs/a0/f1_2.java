// Stand-in for CameraX's ImageInfo: d is the rotation in degrees.
package a0;

public interface f1_2 {
    int d();
}
