package app.task;

import android.media.AudioTrack;

import com.letoy.translate.MainActivity;

import core.Failures;

/**
 * Kind 0 writes one PCM frame (16-bit samples) to the configured track and counts the frames
 * written. It fails when no track is configured or the write fails.
 */
public final class DataFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;
    public final byte[] frame;

    public DataFunction(int kind, MainActivity activity, byte[] frame) {
        this.kind = kind;
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public Object invoke() {
        AudioTrack track = activity.audioTrack;
        if (track == null) {
            Failures.fail("PCM player is not configured");
            return null;
        }
        int written = track.write(frame, 0, frame.length);
        if (written < 0) {
            Failures.fail("AudioTrack write failed: " + written);
            return null;
        }
        activity.framesWritten += written / (2 * activity.channelCount);
        return kotlin.Unit.INSTANCE;
    }
}
