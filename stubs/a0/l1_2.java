// Stand-in for CameraX's ImageProxy: m is its ImageInfo, x the media image.
package a0;

import android.media.Image;

public interface l1_2 extends AutoCloseable {
    f1_2 m();

    Image x();

    @Override
    void close();
}
