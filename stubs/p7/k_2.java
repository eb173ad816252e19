// Stand-in for mobile_scanner's failure handler: releases the frame and reports the message.
package p7;

import java.util.concurrent.atomic.AtomicBoolean;

public final class k_2 implements q5.e_2 {
    private final q_2 scanner;
    private final AtomicBoolean released;
    private final kotlin.jvm.internal.Ref.ObjectRef bitmap;
    private final a0.e2_2 frame;

    public k_2(q_2 scanner, AtomicBoolean released, kotlin.jvm.internal.Ref.ObjectRef bitmap, a0.e2_2 frame) {
        this.scanner = scanner;
        this.released = released;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception error) {
        q_2.a(released, bitmap, frame);
        String message = error.getLocalizedMessage();
        scanner.d.f(message == null ? error.toString() : message);
    }
}
