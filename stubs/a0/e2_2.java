// Stand-in for CameraX's forwarding image proxy: b is the wrapped frame, e its ImageInfo; close closes it.
package a0;

import android.media.Image;

public class e2_2 implements l1_2 {
    public final l1_2 b;
    public final f1_2 e;

    public e2_2(l1_2 frame, f1_2 info) {
        this.b = frame;
        this.e = info;
    }

    @Override
    public f1_2 m() {
        return e;
    }

    @Override
    public Image x() {
        return b.x();
    }

    @Override
    public void close() {
        b.close();
    }
}
