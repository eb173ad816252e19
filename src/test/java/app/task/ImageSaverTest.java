/*
 * Exercises the image_saver channel of MainActivity: saving PNG and JPEG bytes into the media
 * store, opening the app-details settings screen, rejecting invalid images and refusing a second
 * save while one runs. It also maps insert failures to error codes and walks the
 * storage-permission flow with the SDK level forced below 29.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.letoy.translate.MainActivity;

import example.StartApp;

import io.flutter.embedding.engine.DartMessenger;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private DartMessenger.Reply call(String method, Object args) {
        return StartApp.call(activity, "letoy/image_saver", method, args);
    }

    private static Map<String, Object> image(int size, String mimeType) {
        // Builds saveImage arguments holding size zeroed bytes and the given MIME type.
        return Map.of("bytes", new byte[size], "mimeType", mimeType);
    }

    /** A photo library whose insert fails with the given error, or answers no row. */
    private static void mediaStoreFailsWith(RuntimeException error) {
        // Registers this provider for the media authority, so the resolver's later inserts in the
        // same test reach it.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri u) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
            @Override public Uri insert(Uri u, ContentValues v) {
                if (error != null) throw error;
                // Returning no row lets the null case produce a failed save without any exception.
                return null;
            }
        });
    }

    @Test
    public void savesImagesAndOpensSettings() {
        assertEquals(true, call("requestPermission", null).value);
        assertEquals(true, call("saveImage", image(8, "image/png")).value);
        assertEquals(true, call("saveImage", image(1024 * 1024, "image/jpeg")).value);
        // Index 1 is the second insert, the 1 MiB JPEG.
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(1).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(true, saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
        // The matching update sets IS_PENDING to 0 once the bytes are written.
        assertEquals(0, (int) shadowOf(activity.getContentResolver()).getUpdateStatements().get(1)
                .getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertEquals(true, call("openSettings", null).value);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.letoy.translate", settings.getDataString());
        // From here no activity resolves, so the same settings request must fail.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("SETTINGS_UNAVAILABLE", call("openSettings", null).code);
        assertEquals("notImplemented", call("deleteImage", null).code);
    }

    @Test
    public void badImagesBusySavesAndFailuresAreReported() throws Exception {
        assertEquals("INVALID_IMAGE", call("saveImage", image(0, "image/png")).code);
        // Zero bytes and one byte over 1 MiB are both rejected, while exactly 1 MiB succeeded
        // above; image/gif is not an accepted type.
        assertEquals("INVALID_IMAGE", call("saveImage", image(1024 * 1024 + 1, "image/png")).code);
        assertEquals("INVALID_IMAGE", call("saveImage", image(8, "image/gif")).code);
        // Sent without settling, so this save is still in progress when the next call arrives.
        DartMessenger.Reply first = activity.engine.messenger.send("letoy/image_saver", "saveImage", image(8, "image/png"));
        assertEquals("BUSY", call("saveImage", image(8, "image/png")).code);
        // Polls up to 300 times, 10 ms apart, settling the activity until the first save has
        // answered.
        for (int i = 0; i < 300 && first.answers == 0; i++) {
            Thread.sleep(10);
            StartApp.settle(activity);
        }
        assertEquals(true, first.value);
        mediaStoreFailsWith(null);
        assertEquals("SAVE_FAILED", call("saveImage", image(8, "image/png")).code);
        mediaStoreFailsWith(new SecurityException("no access"));
        assertEquals("PERMISSION_DENIED", call("saveImage", image(8, "image/png")).code);
    }

    @Test
    public void belowApi29ThePermissionIsAskedForOnce() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test, so the finally block puts it back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // Without the granted permission a save fails immediately.
            assertEquals("PERMISSION_DENIED", call("saveImage", image(8, "image/png")).code);
            DartMessenger.Reply asked = call("requestPermission", null);
            // While the first request is pending a second is refused, and only the grant result
            // answers the first, exactly once.
            assertEquals("BUSY", call("requestPermission", null).code);
            assertEquals(9281, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.onRequestPermissionsResult(9281, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(true, asked.value);
            assertEquals(1, asked.answers);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
