// Stand-in for ML Kit's frame converter: a turns a camera frame's luma plane into a grey bitmap.
package l5;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class kc {
    private kc() {
    }

    public static Bitmap a(a0.e2_2 frame) {
        Image image = frame.x();
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer().duplicate();
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = buffer.get(y * luma.getRowStride() + x * luma.getPixelStride()) & 0xff;
                pixels[y * width + x] = 0xff000000 | v << 16 | v << 8 | v;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
