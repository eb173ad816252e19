/*
 * Turns an exception into a Flutter error reply. The constructor's argument order alone picks the
 * reporting style, since both constructors take the same two types.
 */
package app.task;

import com.letoy.translate.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import scanner.NoCameraAvailableException;

public final class ErrorReportTask implements Runnable {
    /**
     * Reports an exception to a call result: kind 0 for PCM playback, kind 1 for the scanner.
     */
    public final int kind;
    public final MethodChannel.Result callback;
    public final Exception error;

    /**
     * Result then exception selects kind 0; the reversed order in the next constructor selects
     * kind 1.
     */
    public ErrorReportTask(MethodChannel.Result callback, Exception error) {
        kind = 0;
        this.callback = callback;
        this.error = error;
    }

    public ErrorReportTask(Exception error, MethodChannel.Result callback) {
        kind = 1;
        this.error = error;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int i = com.letoy.translate.MainActivity.initMarker;
                // The exception's message is used when present, and a fixed fallback otherwise, so
                // the reply always carries a message.
                String message = error.getMessage();
                callback.error("PCM_PLAYBACK_ERROR", message == null ? "PCM playback failed" : message, null);
                break;
            }
            default: {
                // The types are checked in order and the first match wins. Any unlisted type, and
                // a null error, gets the generic code.
                if (error instanceof scanner.ScannerAlreadyStartedException) {
                    callback.error(
                                    "MOBILE_SCANNER_ALREADY_STARTED_ERROR",
                                    "The scanner was already started.",
                                    null);
                } else if (error instanceof scanner.CameraOpenException) {
                    callback.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (error instanceof NoCameraAvailableException) {
                    callback.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    callback.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                break;
            }
        }
    }
}
