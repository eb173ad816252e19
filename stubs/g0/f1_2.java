// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener.
package g0;

public interface f1_2 {
    void b(g1_2 imageReader);
}
