// Stand-in for mobile_scanner's scanner state: s the speed, n set while a NORMAL frame is in flight,
// t the delay before the next, r whether frames go through a bitmap, g the media-image converter,
// l the ML Kit scanner, i the camera, d the sink.
package p7;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

public final class q_2 {
    public q7.c_2 s = q7.c_2.NORMAL;
    public final t_2 d = new t_2();
    public boolean n;
    public long t = 250;
    public boolean r;
    public Converter g = InputImage::fromMediaImage;
    public BarcodeScanner l;
    public w0.b_2 i;

    public interface Converter {
        Object e(Image image, int rotation);
    }

    /** Releases a frame once: recycles the bitmap copy, if any, and closes the frame. */
    public static void a(AtomicBoolean released, kotlin.jvm.internal.Ref.ObjectRef bitmap, a0.e2_2 frame) {
        if (!released.compareAndSet(false, true)) return;
        if (bitmap.element != null) ((Bitmap) bitmap.element).recycle();
        frame.close();
    }
}
