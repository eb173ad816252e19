// Stand-in for camera-pipe's session factory: create builds a session from the operating mode and settings.
package pipe;

import java.util.Map;

public interface SessionFactory {
    Object create(int operatingMode, camera.SessionSettings settings, boolean highSpeed, session.SessionHandle handle,
            Object callback, Map<?, ?> parameters, Map<?, ?> tags);
}
