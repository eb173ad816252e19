// Stand-in for CameraX's OpenGL renderer: initialize sets it up for a dynamic range.
package processing;

public interface GlRenderer {
    void initialize(core.ColorRange range);
}
