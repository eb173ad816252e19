// Stand-in for CameraX's ImageReaderProxy: hands out the latest frame, or throws IllegalStateException.
package g0;

public interface g1_2 {
    a0.l1_2 acquireLatestImage();
}
