// Stand-in for camera-pipe's capture dispatcher: hands what was captured under a key to an observer or a future.
package camera;

public interface CaptureDispatcher {
    void deliverCapture(String key, capture.CaptureObserver observer);

    void deliverResult(String key, futures.ResultFuture future);
}
