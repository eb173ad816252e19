package app.handlers;

import android.util.Log;

/**
 * Merged helper of the app's own code: k reports a malformed input that is skipped.
 */
public final class r0_2 {
    public static void k(String message) {
        Log.w("OpenSdk", message);
    }
}
