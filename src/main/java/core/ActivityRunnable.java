package core;

import android.media.AudioTrack;

import app.task.ErrorReportTask;
import app.task.ReplyRunnable;

import com.letoy.translate.MainActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Kind 7 drains PCM playback on pcmExecutor: it waits until the written frames have played, but no
 * longer than the audio still queued lasts plus a short margin, then replies on the UI thread.
 */
public final class ActivityRunnable implements Runnable {
    private static final long MARGIN_MS = 200;
    public final int kind;
    public final MainActivity activity;
    public final MethodChannel.Result result;

    public ActivityRunnable(int kind, MainActivity activity, MethodChannel.Result result) {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            AudioTrack track = activity.audioTrack;
            if (track != null) {
                long queued = activity.framesWritten - (track.getPlaybackHeadPosition() & 0xffffffffL);
                long deadline = System.currentTimeMillis() + Math.max(0, queued) * 1000 / track.getSampleRate() + MARGIN_MS;
                while ((track.getPlaybackHeadPosition() & 0xffffffffL) < activity.framesWritten
                        && System.currentTimeMillis() < deadline) {
                    Thread.sleep(10);
                }
            }
            activity.runOnUiThread(new ReplyRunnable(result, 2));
        } catch (Exception error) {
            activity.runOnUiThread(new ErrorReportTask(result, error));
        }
    }
}
