// Stand-in for camera-pipe's session handle.
package session;

public interface SessionHandle {
}
