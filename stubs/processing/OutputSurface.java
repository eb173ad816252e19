// Stand-in for camera-pipe's output surface.
package processing;

public interface OutputSurface {
}
