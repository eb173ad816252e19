/*
 * Tests the tts channel against Robolectric's TextToSpeech shadow. Availability follows the added
 * languages, and speak sets the language and answers completed. Calls made before the engine
 * initialises wait and are answered afterwards. A new speak or a stop interrupts the one in
 * progress, and a failed initialisation answers every waiting call with TTS_UNAVAILABLE.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.letoy.translate.MainActivity;

import example.StartApp;

import io.flutter.embedding.engine.DartMessenger;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Read after the activity field is set up, so this is the last engine created during that
     * setup.
     */
    private final TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();

    private DartMessenger.Reply send(String method, Object args) {
        return activity.engine.messenger.send("letoy/tts", method, args);
    }

    private void engineStarts(int status) {
        // Fires the engine's init listener by hand, then runs the main looper so waiting calls
        // proceed.
        shadowOf(engine).getOnInitListener().onInit(status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speakCompletesAndAvailabilityFollowsTheLanguage() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        // With no language argument availability is true; fr was added above and xx was not.
        assertEquals(true, StartApp.call(activity, "letoy/tts", "availability", null).value);
        assertEquals(true, StartApp.call(activity, "letoy/tts", "availability", Map.of("language", "fr")).value);
        assertEquals(false, StartApp.call(activity, "letoy/tts", "availability", Map.of("language", "xx")).value);
        DartMessenger.Reply reply = StartApp.call(activity, "letoy/tts", "speak", Map.of("text", "Bonjour", "language", "fr"));
        assertEquals("completed", reply.value);
        assertEquals("Bonjour", shadowOf(engine).getLastSpokenText());
        assertEquals(Locale.FRENCH, shadowOf(engine).getCurrentLanguage());
    }

    @Test
    public void callsWaitForTheEngineAndStopOrANewSpeakInterrupts() {
        DartMessenger.Reply first = send("speak", Map.of("text", "one"));
        // Also waits for the engine; its INVALID_TEXT is checked only after the engine starts.
        DartMessenger.Reply blank = send("speak", Map.of("text", " "));
        assertEquals(0, first.answers);
        engineStarts(TextToSpeech.SUCCESS);
        assertEquals("completed", first.value);
        assertEquals("INVALID_TEXT", blank.code);
        DartMessenger.Reply second = send("speak", Map.of("text", "two"));
        DartMessenger.Reply third = send("speak", Map.of("text", "three"));
        // Sending third interrupts second at once.
        assertEquals("interrupted", second.value);
        // stop itself succeeds with no value; third is interrupted after the looper runs and is
        // answered exactly once.
        assertEquals("success null", send("stop", null).toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("interrupted", third.value);
        assertEquals(1, third.answers);
    }

    @Test
    public void aFailedEngineAnswersTheWaitingCalls() {
        DartMessenger.Reply speak = send("speak", Map.of("text", "one"));
        DartMessenger.Reply availability = send("availability", null);
        engineStarts(TextToSpeech.ERROR);
        assertEquals("TTS_UNAVAILABLE", speak.code);
        assertEquals("TTS_UNAVAILABLE", availability.code);
        assertEquals("notImplemented", send("pause", null).code);
    }
}
