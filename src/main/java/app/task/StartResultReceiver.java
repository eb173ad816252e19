/*
 * Receives the foreground service's start report on the handler's thread and answers the Dart call
 * once. answered is shared with the timeout runnable, so whichever fires first answers the call
 * and the other sees the flag and returns. On a report, this class also cancels the timeout.
 */
package app.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.letoy.translate.TranslationRecordingService;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Ref;

/**
 * Answers the background start call once, from TranslationRecordingService's report: success, or
 * BACKGROUND_START_FAILED. It sets the shared flag and removes the pending timeout.
 */
public final class StartResultReceiver extends ResultReceiver {
    private final Handler handler;
    private final Ref.BooleanRef answered;
    private final Runnable timeout;
    private final MethodChannel.Result result;

    public StartResultReceiver(Handler handler, Ref.BooleanRef answered, Runnable timeout, MethodChannel.Result result) {
        super(handler);
        this.handler = handler;
        this.answered = answered;
        this.timeout = timeout;
        this.result = result;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // A report arriving after the timeout has already answered is dropped.
        if (answered.element) return;
        answered.element = true;
        handler.removeCallbacks(timeout);
        // Any code other than STARTED, such as FAILED, becomes an error.
        if (resultCode == TranslationRecordingService.STARTED) {
            result.success(null);
        } else {
            result.error("BACKGROUND_START_FAILED", "无法启动后台翻译", null);
        }
    }
}
