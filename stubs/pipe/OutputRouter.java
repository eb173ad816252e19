// Stand-in for camera-pipe's output router: route sends one stream entry to an output surface.
package pipe;

import java.util.Map;

public interface OutputRouter {
    void route(processing.OutputSurface surface, Map.Entry<?, ?> stream);
}
