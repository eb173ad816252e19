/*
 * Checks the diagnostics channel of MainActivity. directory returns the no-backup diagnostics
 * folder, and share writes the report into a cache export file offered through a FileProvider
 * chooser. startObserving registers one network callback however often it is called, and
 * clearExports empties the export folder. Bad input, oversized reports and pruning of old exports
 * are also covered.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.letoy.translate.MainActivity;

import example.StartApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    /**
     * One day in milliseconds, used to age export files.
     */
    private static final long DAY = 86_400_000L;
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    /**
     * Share URIs with path /diagnostics_exports/<name> point at files in this folder, which the
     * tests read and list.
     */
    private final File exports = new File(activity.getCacheDir(), "diagnostics_exports");

    @Before
    public void forgetOtherTestsFolders() throws Exception {
        // FileProvider keeps each authority's roots for the process; every test has its own folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private Object call(String method, Object args) {
        io.flutter.embedding.engine.DartMessenger.Reply reply = StartApp.call(activity, "letoy/diagnostics", method, args);
        return reply.code != null ? reply.code : reply.value;
    }

    private void oldExport(String name, long age) throws Exception {
        File file = new File(exports, name);
        assertTrue(file.createNewFile());
        // Backdates the modification time by age milliseconds, so pruning sees the file as that
        // old.
        file.setLastModified(System.currentTimeMillis() - age);
    }

    @Test
    public void directoryShareContextObservingAndClear() throws Exception {
        assertEquals(new File(activity.getNoBackupFilesDir(), "diagnostics").getPath(), call("directory", null));
        assertEquals(null, call("share", Map.of("report", "{\"note\":\"é\"}")));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.letoy.translate.diagnostics", uri.getAuthority());
        File[] written = exports.listFiles();
        // Reading back as UTF-8 confirms the accented character was written unchanged.
        assertEquals("{\"note\":\"é\"}", new String(java.nio.file.Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("/diagnostics_exports/" + written[0].getName(), uri.getPath());
        assertEquals("1.0.0", ((Map<?, ?>) call("context", null)).get("appVersion"));
        call("startObserving", null);
        // The second call must not register another callback; exactly one is expected below.
        call("startObserving", null);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(ConnectivityManager.class);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        // Starting to observe pushes exactly one message to Dart, a status call.
        assertEquals(1, activity.engine.messenger.toDart.size());
        assertEquals("status", activity.engine.messenger.toDart.get(0).getValue().method);
        assertEquals(null, call("clearExports", null));
        assertEquals(0, exports.listFiles().length);
    }

    @Test
    public void oldExportsArePruned() throws Exception {
        exports.mkdirs();
        oldExport("stale.json", 8 * DAY);
        // Five files aged 1 to 5 minutes, plus the 8-day-old one above.
        for (int i = 1; i <= 5; i++) oldExport(i + ".json", i * 60_000L);
        call("directory", null);
        // Only the 8-day-old file is gone after directory, leaving the five recent ones.
        assertEquals(5, exports.listFiles().length);
        call("share", Map.of("report", "{}"));
        String[] left = exports.list();
        Arrays.sort(left);
        // Share adds a sixth file, yet exactly five remain, and the first four sorted names are
        // still 1.json to 4.json.
        assertEquals("[1.json, 2.json, 3.json, 4.json]", Arrays.toString(Arrays.copyOf(left, 4)));
        assertEquals(5, left.length);
    }

    @Test
    public void failuresAreDiagnosticsFailed() throws Exception {
        assertEquals("DIAGNOSTICS_FAILED", call("share", Map.of()));
        // A missing report and one of 3 MiB plus one character both fail.
        assertEquals("DIAGNOSTICS_FAILED", call("share", Map.of("report", "x".repeat(3 * 1024 * 1024 + 1))));
        // A non-empty subfolder in the exports folder makes clearing fail.
        assertTrue(new File(exports, "busy/inner").mkdirs());
        assertEquals("DIAGNOSTICS_FAILED", call("clearExports", null));
        assertEquals("notImplemented", call("upload", null));
    }
}
