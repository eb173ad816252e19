/*
 * Checks the pcm_player channel: configure creates and starts activity.audioTrack, play writes
 * byte frames, drain and stop finish, and stop clears the track. Bad encodings, rates, channel
 * counts and frames are rejected with specific codes and messages, and a rejected reconfigure
 * leaves the running track in place.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.media.AudioTrack;

import com.letoy.translate.MainActivity;

import example.StartApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PcmPlayerTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private String call(String method, Object args) {
        io.flutter.embedding.engine.DartMessenger.Reply reply = StartApp.call(activity, "letoy/pcm_player", method, args);
        // Condenses a reply into code and message, or ok on success, so each assertion compares
        // one string.
        return reply.code != null ? reply.code + ": " + reply.message : "ok";
    }

    private static Map<String, Object> format(String encoding, Integer rate, int channels) {
        // A HashMap is needed because Map.of rejects null values, and sampleRate may be null.
        Map<String, Object> args = new java.util.HashMap<>(Map.of("encoding", encoding, "channels", channels));
        args.put("sampleRate", rate);
        return args;
    }

    @Test
    public void configurePlayDrainAndStop() {
        assertEquals("ok", call("configure", format("PCM_S16LE", 16000, 2)));
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
        assertEquals("ok", call("play", new byte[64]));
        assertEquals("ok", call("play", new byte[32]));
        // With 16-bit stereo one frame is 4 bytes, so 64 + 32 bytes make 16 + 8 = 24 frames.
        assertEquals(24, activity.framesWritten);
        assertEquals("ok", call("drain", null));
        assertEquals("ok", call("stop", null));
        assertNull(activity.audioTrack);
    }

    @Test
    public void badFormatsAndFramesAreRejected() {
        assertEquals("PCM_PLAYBACK_ERROR: PCM player is not configured", call("play", new byte[4]));
        assertEquals("INVALID_FORMAT: PCM playback format is invalid", call("configure", format("PCM_F32LE", 16000, 1)));
        assertEquals("INVALID_FORMAT: PCM playback format is invalid", call("configure", format("PCM_S16LE", null, 1)));
        assertEquals("ok", call("configure", format("PCM_S16LE", 16000, 1)));
        AudioTrack running = activity.audioTrack;
        // These range errors come back as PCM_PLAYBACK_ERROR rather than INVALID_FORMAT, and
        // neither one replaces the running track.
        assertEquals("PCM_PLAYBACK_ERROR: channels must be 1 or 2", call("configure", format("PCM_S16LE", 16000, 3)));
        assertEquals("PCM_PLAYBACK_ERROR: sampleRate must be positive", call("configure", format("PCM_S16LE", 0, 1)));
        assertSame(running, activity.audioTrack);
        // A string is not a byte frame, so it counts as missing.
        assertEquals("INVALID_FRAME: PCM frame is missing", call("play", "AAAA"));
        assertNotNull(activity.audioTrack);
    }
}
