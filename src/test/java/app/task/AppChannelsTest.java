/*
 * Exercises the app and background-translation channels of a fully set-up MainActivity through
 * StartApp.call and direct DartMessenger sends. The installation call is checked against the
 * install source and the version name. openUpdate is checked against rejected URLs and a missing
 * handler activity. The background start is checked against its service, its result receiver, a
 * 5-second timeout and a paused activity.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.ResultReceiver;

import com.letoy.translate.MainActivity;
import com.letoy.translate.TranslationRecordingService;

import example.StartApp;

import io.flutter.embedding.engine.DartMessenger;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // running is static and outlives each activity, so it must be cleared before a new one is
        // built or a previous test could leave the service marked as running.
        TranslationRecordingService.running = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private DartMessenger.Reply call(String channel, String method, Object args) {
        return StartApp.call(activity, channel, method, args);
    }

    private Object update(String url) {
        DartMessenger.Reply reply = call("letoy/app", "openUpdate", Collections.singletonMap("url", url));
        // Returns the error code when one was sent, otherwise the success value, so a single
        // assertion covers both outcomes.
        return reply.code != null ? reply.code : reply.value;
    }

    @Test
    public void installationReportsVersionAndChannel() {
        Map<?, ?> info = (Map<?, ?>) call("letoy/app", "installation", null).value;
        assertEquals(Map.of("platform", "ANDROID", "version", "1.0.0", "buildNumber", 1,
                "distributionChannel", "UNKNOWN", "huaweiDevice", false), info);
        String app = activity.getPackageName();
        // The installer recorded here decides distributionChannel; with no source set the reported
        // channel is UNKNOWN.
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(app, "com.android.vending", "com.android.vending");
        assertEquals("GOOGLE_PLAY", ((Map<?, ?>) call("letoy/app", "installation", null).value).get("distributionChannel"));
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(app, "com.huawei.appmarket", "com.huawei.appmarket");
        assertEquals("APP_GALLERY", ((Map<?, ?>) call("letoy/app", "installation", null).value).get("distributionChannel"));
        // A blank version name makes the call fail instead of returning the map.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(app).versionName = " ";
        assertEquals("APP_VERSION_UNAVAILABLE", call("letoy/app", "installation", null).code);
    }

    @Test
    public void onlySafeUpdateLinksAreOpened() {
        assertEquals(true, update("https://example.com:443/app.apk"));
        assertEquals("https://example.com:443/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        // Covers a null URL, plain http, user info, a fragment, a non-default port and a missing
        // host; passing the URL as the assertion message makes a failure name its case.
        for (String unsafe : new String[]{null, "http://example.com/a", "https://user@example.com/a",
                "https://example.com/a#f", "https://example.com:8443/a", "https:///a"}) {
            assertEquals(unsafe, "UNSAFE_UPDATE_URL", update(unsafe));
        }
        // From here no activity resolves the intent, so a well-formed link answers false rather
        // than an error.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(false, update("https://example.com/a"));
    }

    @Test
    public void backgroundTranslationStartsAndStopsTheService() {
        assertEquals(1, call("letoy/background_translation", "start", null).answers);
        assertTrue(TranslationRecordingService.running);
        // A second start while running still succeeds but starts no new service.
        assertEquals("success null", call("letoy/background_translation", "start", null).toString());
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedService());
        call("letoy/background_translation", "stop", null);
        assertFalse(TranslationRecordingService.running);
    }

    @Test
    public void backgroundStartIsDeniedTimesOutOrFailsOnce() {
        DartMessenger messenger = activity.engine.messenger;
        DartMessenger.Reply timedOut = messenger.send("letoy/background_translation", "start", null);
        // Advancing the main looper 5 seconds with no result from the service triggers the
        // timeout, and the service is then stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("BACKGROUND_START_TIMEOUT", timedOut.code);
        assertEquals(TranslationRecordingService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());

        shadowOf(activity.getApplication()).clearStartedServices();
        DartMessenger.Reply failed = messenger.send("letoy/background_translation", "start", null);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        ((ResultReceiver) started.getParcelableExtra("result_receiver")).send(TranslationRecordingService.FAILED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("BACKGROUND_START_FAILED", failed.code);
        assertEquals(1, failed.answers);

        controller.pause();
        assertEquals("BACKGROUND_START_DENIED", call("letoy/background_translation", "start", null).code);
        assertEquals("notImplemented", call("letoy/background_translation", "pause", null).code);
    }
}
