/*
 * Answers a Flutter call on whether text to speech can be used, or reports TTS_UNAVAILABLE if the
 * engine failed to start. Without a language argument it answers true; with one, it asks the
 * engine about that language tag.
 */
package app.task;

import android.speech.tts.TextToSpeech;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Locale;

/**
 * Answers whether speech is available: for the call's language if it names one, else at all.
 */
public final class AvailabilityCheck implements Runnable {
    public final MethodChannel.Result result;
    public final NativeSpeechSynthesizer synthesizer;
    public final MethodCall call;

    public AvailabilityCheck(MethodChannel.Result result, NativeSpeechSynthesizer synthesizer, MethodCall call) {
        this.result = result;
        this.synthesizer = synthesizer;
        this.call = call;
    }

    @Override
    public void run() {
        if (synthesizer.engineFailed) {
            result.error("TTS_UNAVAILABLE", "Text to speech engine failed to start", null);
            return;
        }
        String language = call.argument("language");
        // isLanguageAvailable returns LANG_AVAILABLE (0) or a higher value for a supported
        // language and negative codes for missing data or no support. So "en-US" answers true even
        // when only the language, not the country, is matched.
        result.success(language == null
                || synthesizer.tts.isLanguageAvailable(Locale.forLanguageTag(language)) >= TextToSpeech.LANG_AVAILABLE);
    }
}
