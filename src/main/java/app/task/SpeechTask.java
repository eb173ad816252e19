/*
 * Handles a speak request from Dart once the engine is ready. It rejects a failed engine or blank
 * text, applies the optional language, then speaks with QUEUE_FLUSH. The Result is parked in the
 * synthesizer, so the answer comes later from the utterance listener: completed, error or
 * interrupted.
 */
package app.task;

import android.speech.tts.TextToSpeech;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Locale;
import java.util.UUID;

/**
 * Kind 0 speaks the call's text (in its language, if given), keeping the call
 * pending until the utterance completes, fails or is interrupted.
 */
public final class SpeechTask implements Runnable {
    public final NativeSpeechSynthesizer synthesizer;
    public final MethodCall call;
    public final MethodChannel.Result result;
    public final int kind;

    public SpeechTask(NativeSpeechSynthesizer synthesizer, MethodCall call, MethodChannel.Result result, int kind) {
        this.synthesizer = synthesizer;
        this.call = call;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        speak(null);
    }

    public Object speak(Object unused) {
        if (synthesizer.engineFailed) {
            result.error("TTS_UNAVAILABLE", "Text to speech engine failed to start", null);
            return null;
        }
        String text = call.argument("text");
        // Whitespace-only text such as "   " counts as empty.
        if (text == null || text.trim().isEmpty()) {
            result.error("INVALID_TEXT", "Text is empty", null);
            return null;
        }
        TextToSpeech tts = synthesizer.tts;
        String language = call.argument("language");
        if (language != null) tts.setLanguage(Locale.forLanguageTag(language));
        // A new speak interrupts the one still pending.
        synthesizer.completePending("interrupted");
        // A fresh random id per call lets the listener tell this utterance's events apart from
        // those of the flushed one.
        String utteranceId = UUID.randomUUID().toString();
        synthesizer.pendingResult = result;
        synthesizer.pendingUtteranceId = utteranceId;
        // QUEUE_FLUSH drops any speech still queued. A non-SUCCESS return means nothing was
        // queued, so the call is answered at once with "error".
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
            synthesizer.completePending("error");
        }
        return null;
    }
}
