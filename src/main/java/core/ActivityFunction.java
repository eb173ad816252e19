package core;

import com.letoy.translate.MainActivity;

/**
 * Work on MainActivity, selected by kind. Kind 1 stops PCM playback by releasing the track.
 */
public final class ActivityFunction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MainActivity activity;

    public ActivityFunction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.releaseAudioTrack();
        return kotlin.Unit.INSTANCE;
    }
}
