// Stand-in for mobile_scanner's success handler: f hands the barcodes of a frame to the sink.
package p7;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class j_2 {
    public final q_2 scanner;

    public j_2(q_2 scanner, a0.e2_2 frame, InputImage image, AtomicBoolean released, kotlin.jvm.internal.Ref.ObjectRef bitmap) {
        this.scanner = scanner;
    }

    public void f(Object barcodes) {
        if (!((List<?>) barcodes).isEmpty()) scanner.d.c(barcodes);
    }
}
