// Stand-in for CameraX's rotation provider: b listens to orientation, c holds listeners, d the last rotation.
package a0;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

public final class z1_2 {
    public final Object a = new Object();
    public final OrientationEventListener b;
    public final Map<Object, Object> c = new HashMap<>();
    public int d = 0;

    public z1_2(OrientationEventListener listener) {
        this.b = listener;
    }
}
