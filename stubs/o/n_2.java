// Stand-in for a shrunk surface-producer callback. Kind 4: when Flutter cleans up its surface,
// the camera's surface request is released.
package o;

import io.flutter.view.TextureRegistry;

public final class n_2 implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public n_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSurfaceAvailable() {
    }

    @Override
    public void onSurfaceCleanup() {
        ((a0.l2_2) target).release();
    }
}
