/*
 * Wraps one TextToSpeech engine and moves all its callbacks onto the main looper. Tasks given to
 * runWhenReady before initialization are queued, then run in order once the init callback arrives;
 * engineFailed tells them whether it succeeded. A single pendingResult and pendingUtteranceId pair
 * tracks the speak call in flight. Utterance events finish that call only when their id matches.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the TextToSpeech engine. Calls wait in runWhenReady until the engine has started (or failed
 * to, which engineFailed tells them); the one pending speak call is answered by completePending.
 */
public final class NativeSpeechSynthesizer {
    public final TextToSpeech tts;
    public boolean ready;
    public boolean engineFailed;
    public MethodChannel.Result pendingResult;
    public String pendingUtteranceId;
    private final List<Runnable> waiting = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public NativeSpeechSynthesizer(Context context) {
        // The init listener may run off the main thread. Posting keeps ready, engineFailed and
        // waiting touched only on main.
        tts = new TextToSpeech(context, status -> main.post(() -> started(status == TextToSpeech.SUCCESS)));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId, "completed");
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId, "error");
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                finish(utteranceId, "interrupted");
            }
        });
    }

    private void finish(String utteranceId, String status) {
        main.post(() -> {
            // Events from an utterance that was already replaced or answered carry a stale id and
            // are ignored.
            if (utteranceId != null && utteranceId.equals(pendingUtteranceId)) completePending(status);
        });
    }

    private void started(boolean success) {
        // ready is set before the queued tasks run, so any runWhenReady call they make runs at
        // once instead of being queued again.
        ready = true;
        engineFailed = !success;
        List<Runnable> toRun = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable task : toRun) task.run();
    }

    /**
     * Call on the main thread, like started, because waiting is a plain unsynchronized list.
     */
    public void runWhenReady(Runnable task) {
        if (ready) {
            task.run();
        } else {
            waiting.add(task);
        }
    }

    public void completePending(String status) {
        // The fields are cleared before success is called. A second call, such as onStop after the
        // utterance was already answered, then finds null and replies nothing, so no Result is
        // answered twice.
        MethodChannel.Result result = pendingResult;
        pendingResult = null;
        pendingUtteranceId = null;
        if (result != null) result.success(status);
    }
}
