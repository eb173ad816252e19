// Stand-in for CameraX's CameraControlInternal.
package g0;

public interface b0_2 {
}
