// Stand-in for camera-pipe's capture observer.
package capture;

public interface CaptureObserver {
}
