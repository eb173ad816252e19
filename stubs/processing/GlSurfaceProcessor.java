// Stand-in for CameraX's surface processor: its renderer, and whether it was released.
package processing;

public final class GlSurfaceProcessor {
    public final GlRenderer glRenderer;
    public volatile boolean released;

    public GlSurfaceProcessor(GlRenderer glRenderer) {
        this.glRenderer = glRenderer;
    }
}
