/*
 * Serves as a camera image for the handler tests: one 100x100 plane with row stride 100 and pixel
 * stride 1 whose bytes come from luma, a zero timestamp and transform, and focus and exposure
 * fixed at construction and returned by h() and e().
 */
package app.handlers;

import android.media.Image;
import g0.*;
import g0.r_2;

/** A camera frame: its own 100x100 luma image and 3A result; counts closes. */
class Frame extends Image implements a0.l1_2, v_2 {
    final s_2 focus;
    final r_2 exposure;
    /**
     * Needs at least 10000 bytes before getPlanes() is read; ByteBuffer.wrap shares this array, so
     * later writes show through the plane.
     */
    byte[] luma;
    int closed;

    Frame(s_2 focus, r_2 exposure) {
        this.focus = focus;
        this.exposure = exposure;
    }

    public a0.f1_2 m() { return new m0.b_2(this, 0); }
    public s_2 h() { return focus; }
    public r_2 e() { return exposure; }
    public t_2 g() { return t_2.CONVERGED; }
    public Image x() { return this; }
    /**
     * Only counts calls, so tests can assert how many times a frame was released.
     */
    public void close() { closed++; }
    public int getFormat() { return 35; }
    public int getWidth() { return 100; }
    public int getHeight() { return 100; }
    public long getTimestamp() { return 0; }
    public int getTransform() { return 0; }
    public int getScalingMode() { return 0; }

    public Plane[] getPlanes() {
        return new Plane[] {new Plane() {
            public int getRowStride() { return 100; }
            public int getPixelStride() { return 1; }
            public java.nio.ByteBuffer getBuffer() { return java.nio.ByteBuffer.wrap(luma); }
        }};
    }
}
