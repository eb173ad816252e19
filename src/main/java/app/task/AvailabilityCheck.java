package app.task;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Answers whether speech is available: for the call's language if it names one, else at all.
 */
public final class AvailabilityCheck implements Runnable {
    public final a7.c_2 result;
    public final NativeSpeechSynthesizer synthesizer;
    public final e3.a_2 call;

    public AvailabilityCheck(a7.c_2 result, NativeSpeechSynthesizer synthesizer, e3.a_2 call) {
        this.result = result;
        this.synthesizer = synthesizer;
        this.call = call;
    }

    @Override
    public void run() {
        if (synthesizer.engineFailed) {
            result.a("TTS_UNAVAILABLE", "Text to speech engine failed to start", null);
            return;
        }
        String language = call.B("language");
        result.d(language == null
                || synthesizer.tts.isLanguageAvailable(Locale.forLanguageTag(language)) >= TextToSpeech.LANG_AVAILABLE);
    }
}
