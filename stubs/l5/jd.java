// Stand-in for ML Kit's bitmap helper: a returns a copy the scanner may keep.
package l5;

import android.graphics.Bitmap;

public final class jd {
    private jd() {
    }

    public static Bitmap a(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, false);
    }
}
