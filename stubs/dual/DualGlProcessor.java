// Stand-in for CameraX's dual-camera surface processor: its renderer, and whether it was released.
package dual;

public final class DualGlProcessor {
    public final processing.GlRenderer glRenderer;
    public volatile boolean released;

    public DualGlProcessor(processing.GlRenderer glRenderer) {
        this.glRenderer = glRenderer;
    }
}
