// Stand-in for a shrunk consumer. Kind 1: once the camera is done with it, the surface is released.
package h2;

import android.view.Surface;

import java.util.function.Consumer;

public final class i_2 implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public i_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        ((Surface) target).release();
    }
}
