// Stand-in for ML Kit's barcode scanner: decodes the image's pixels with ZXing. The task's result
// is the list of decoded texts (empty when nothing is found).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BarcodeScanner implements AutoCloseable {
    public boolean closed;

    public q5.i_2 process(InputImage image) {
        if (closed) throw new IllegalStateException("This detector is already closed!");
        q5.n_2 task = new q5.n_2();
        new Thread(() -> {
            try {
                task.setResult(decode(image));
            } catch (Exception e) {
                task.setException(e);
            }
        }).start();
        return task;
    }

    private static List<String> decode(InputImage image) throws Exception {
        LuminanceSource source;
        // The InputImage's rotation is never used here, unlike ML Kit, which applies it before
        // detecting.
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        } else {
            Image.Plane luma = image.mediaImage.getPlanes()[0];
            ByteBuffer buffer = luma.getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            source = new PlanarYUVLuminanceSource(bytes, luma.getRowStride(), image.mediaImage.getHeight(), 0, 0,
                    image.mediaImage.getWidth(), image.mediaImage.getHeight(), false);
        }
        List<String> found = new ArrayList<>();
        try {
            // MultiFormatReader returns one result, so the list holds at most one text, whereas ML
            // Kit reports every barcode it finds.
            found.add(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (NotFoundException nothing) {
            // No barcode in this frame.
        }
        return found;
    }

    @Override
    public void close() {
        closed = true;
    }
}
