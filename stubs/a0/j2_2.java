// Stand-in for camera-pipe's image queue: b holds frames newest first under lock c; h evicts the oldest.
package a0;

import java.util.ArrayDeque;

public final class j2_2 {
    public final ArrayDeque<Object> b = new ArrayDeque<>();
    public final Object c = new Object();
    public app.handlers.r0_2 d;

    public Object h() {
        return b.pollLast();
    }
}
