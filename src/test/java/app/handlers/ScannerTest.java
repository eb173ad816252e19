/*
 * Drives p7.q_2 with QR frames rendered by ZXing into Frame. A frame that arrives while another is
 * being scanned is closed at once. Decoded values, conversion errors and a closed detector show up
 * in d. Zoom succeeds only once i holds a camera control, and scanner exceptions map to reply
 * codes.
 */
package app.handlers;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scanner.*;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    final p7.q_2 scanner = new p7.q_2();

    {
        scanner.l = new com.google.mlkit.vision.barcode.BarcodeScanner();
    }

    Frame analyze() throws Exception {
        var qr = new com.google.zxing.qrcode.QRCodeWriter().encode("hi", com.google.zxing.BarcodeFormat.QR_CODE, 100, 100);
        var frame = new Frame(null, null);
        frame.luma = new byte[10000];
        // Pixel i sits at column i % 100 and row i / 100, so i = 250 reads column 50 of row 2;
        // dark modules become 0 and light ones 255.
        for (int i = 0; i < 10000; i++) frame.luma[i] = (byte) (qr.get(i % 100, i / 100) ? 0 : 255);
        new MultiCallbackHandler(0, scanner).a(new a0.e2_2(frame, () -> 0));
        return frame;
    }

    @Test
    public void scansOneFrameAtATime() throws Exception {
        var frame = analyze();
        // The first frame is still being scanned, so this second one must be closed straight away.
        assertEquals(1, analyze().closed);
        // Polls up to 500 times, sleeping 9 ms and running main-looper tasks each time, until the
        // first frame has been closed.
        for (int i = 0; i < 500 && frame.closed == 0; i++) {
            Thread.sleep(9);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(List.of("hi")), scanner.d.barcodes);
        assertEquals(1, frame.closed);
    }

    @Test
    public void failedConversionIsReported() throws Exception {
        scanner.g = (image, rotation) -> { throw new IllegalStateException(); };
        assertEquals(1, analyze().closed);
        new MultiCallbackHandler(0, scanner.d).onFailure(new Exception("x"));
        assertEquals(List.of("java.lang.IllegalStateException", "x"), scanner.d.errors);
    }

    @Test
    public void onCompleteClosesTheScanner() throws Exception {
        new MultiCallbackHandler(0, scanner.l).onComplete(null);
        assertEquals(1, analyze().closed);
        assertEquals(List.of("This detector is already closed!"), scanner.d.errors);
    }

    @Test
    public void zoomNeedsACamera() {
        var zoom = new MultiCallbackHandler(0, new p7.v_2(scanner));
        assertFalse(zoom.setZoom(2));
        var control = new g0.b_2();
        scanner.i = new w0.b_2(control);
        assertTrue(zoom.setZoom(2) && control.zoomRatio == 2);
    }

    static String code(Exception e) {
        var reply = new io.flutter.embedding.engine.DartMessenger.Reply();
        new app.task.ErrorReportTask(e, reply).run();
        // Keeps only what follows the first 15 characters of the reply code.
        return reply.code.substring(15);
    }

    @Test
    public void scannerErrorsHaveCodes() {
        assertEquals("ALREADY_STARTED_ERROR", code(new ScannerAlreadyStartedException()));
        assertEquals("CAMERA_ERROR", code(new CameraOpenException()));
        assertEquals("NO_CAMERA_ERROR", code(new NoCameraAvailableException()));
        assertEquals("GENERIC_ERROR", code(new Exception()));
    }
}
