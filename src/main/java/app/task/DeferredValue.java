/*
 * Bundles three captured values with a kind number and, when invoked as a Kotlin Function0, runs
 * one of three jobs on them. Kind 0 builds and starts an AudioTrack for 16-bit PCM and stores it
 * on the activity. Kind 1 picks an operating mode and asks a session factory for a session. Any
 * other kind asks a work runner's resolver for a value. Construction has no side effects, so the
 * caller decides when and on which thread the work runs.
 */
package app.task;

import core.Failures;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.letoy.translate.MainActivity;

import camera.FeatureFlag;
import camera.SessionSettings;

import java.util.Map;

import session.CaptureConfigSource;
import session.SessionHandle;

import work.WorkKey;
import work.WorkRequest;
import work.WorkRunner;

public final class DeferredValue implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind comes last here, unlike the field order. The three objects must have the types the
     * chosen branch casts them to, or invoke throws ClassCastException.
     */
    public DeferredValue(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        Object firstValue = first;
        Object secondValue = second;
        Object thirdValue = third;
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) firstValue;
                int sampleRate = (Integer) secondValue;
                int channels = (Integer) thirdValue;
                int i = com.letoy.translate.MainActivity.initMarker;
                if (sampleRate > 0) {
                    if (channels != 1 && channels != 2) {
                        Failures.fail(
                                        "channels must be 1 or 2");
                        return null;
                    }
                    // The old track is released before the new format is queried, so it is
                    // released even when a later check fails.
                    mainActivity.releaseAudioTrack();
                    int channelMask = channels == 1
                            ? AudioFormat.CHANNEL_OUT_MONO
                            : AudioFormat.CHANNEL_OUT_STEREO;
                    int minBufferSize = AudioTrack.getMinBufferSize(
                            sampleRate,
                            channelMask,
                            AudioFormat.ENCODING_PCM_16BIT);
                    // getMinBufferSize returns a negative error code for a format the device
                    // rejects, so any value of zero or less stops here.
                    if (minBufferSize <= 0) {
                        Failures.fail(
                                        "AudioTrack does not support the negotiated format");
                        return null;
                    }
                    // sampleRate * channels counts samples per second, which at two bytes per
                    // 16-bit sample is half a second of audio. For example, 48000 Hz stereo gives
                    // 96000 bytes, which is used unless the minimum is larger.
                    int bufferSize = Math.max(minBufferSize, sampleRate * channels);
                    AudioTrack audioTrack = new AudioTrack(
                            AudioManager.STREAM_MUSIC,
                            sampleRate,
                            channelMask,
                            AudioFormat.ENCODING_PCM_16BIT,
                            bufferSize,
                            AudioTrack.MODE_STREAM);
                    // The constructor can return a track that failed to set up instead of
                    // throwing, so its state is checked and it is released before failing.
                    if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                        audioTrack.release();
                        Failures.fail(
                                        "AudioTrack initialization failed");
                        return null;
                    }
                    audioTrack.play();
                    mainActivity.audioTrack = audioTrack;
                    mainActivity.framesWritten = 0;
                    mainActivity.channelCount = channels;
                } else {
                    Failures.fail(
                                    "sampleRate must be positive");
                    return null;
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                CaptureConfigSource contentCapture = (CaptureConfigSource) firstValue;
                pipe.SessionFactory factory = (pipe.SessionFactory) secondValue;
                SessionHandle session = (SessionHandle) thirdValue;
                int i = 0;
                // Settings are read only when the feature flag is enabled; otherwise view stays
                // null and the mode stays 0.
                SessionSettings view = ((FeatureFlag) contentCapture.featureState.getValue()).isEnabled() ? (SessionSettings) contentCapture.settings.getValue() : null;
                int viewId;
                // No settings, or mode 0, keeps 0, and mode 1 gives 1. Any other value is passed
                // through unchanged, so mode 5 calls create(5, ...).
                if (view != null && (viewId = view.operatingMode) != 0) {
                    if (viewId == 1) {
                        i = 1;
                    } else if (viewId == 0 || viewId == 1) {
                        Log.e("CXCP", "Custom operating mode " + viewId + " conflicts with standard modes");
                        Failures.fail("kotlin.Unit");
                        return null;
                    } else {
                        i = viewId;
                    }
                }
                return factory.create(i, view, false, session, null, (Map) contentCapture.parameters.getValue(), (Map) contentCapture.tags.getValue());
            }
            default: {
                WorkRunner runner = (WorkRunner) firstValue;
                WorkKey key = (WorkKey) secondValue;
                WorkRequest request = (WorkRequest) thirdValue;
                // The key's id and the request's mode select what the resolver returns, and that
                // value becomes the result.
                return runner.resolver.resolve(key.id(), request.options.mode);
            }
        }
    }
}
