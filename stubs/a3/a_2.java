// Stand-in for camera-pipe's log switch: h tells whether error logging is on.
package a3;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static boolean h() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }
}
