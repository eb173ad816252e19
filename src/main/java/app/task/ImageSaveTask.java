/*
 * Writes image bytes into the shared photo collection through MediaStore and reports the outcome
 * to Dart on the UI thread. On API 29+ the row is inserted under Pictures with IS_PENDING set, the
 * bytes are written, and then the flag is cleared so other apps see only the finished file.
 * Success clears saver.saving and answers true; any exception goes to DispatchTask on the UI
 * thread.
 */
package app.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Kind 1 saves image bytes into the photo library (from API 29 under Pictures, pending until
 * written), then answers on the UI thread. A failure goes to DispatchTask kind 2.
 */
public final class ImageSaveTask implements Runnable {
    public final byte[] bytes;
    public final String mimeType;
    public final ImageSaveChannel saver;
    public final MethodChannel.Result result;
    public final int kind;

    public ImageSaveTask(byte[] bytes, String mimeType, ImageSaveChannel saver, MethodChannel.Result result, int kind) {
        this.bytes = bytes;
        this.mimeType = mimeType;
        this.saver = saver;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            ContentResolver resolver = saver.activity.getContentResolver();
            ContentValues values = new ContentValues();
            // Any MIME type other than image/png gets a .jpg name. For example, image/webp is
            // named IMG_<millis>.jpg while MIME_TYPE still records image/webp.
            String extension = "image/png".equals(mimeType) ? "png" : "jpg";
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + "." + extension);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures");
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            }
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider declines the row; throwing sends that case
            // down the same failure path as other errors.
            if (uri == null) throw new IOException("MediaStore refused the image");
            // try-with-resources closes the stream before IS_PENDING is cleared, so the file is
            // complete when it becomes visible.
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) throw new IOException("Cannot write " + uri);
                out.write(bytes);
            }
            if (Build.VERSION.SDK_INT >= 29) {
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            }
            // The flag and the reply change together on the UI thread, where the Flutter result is
            // answered.
            saver.activity.runOnUiThread(() -> {
                saver.saving = false;
                result.success(Boolean.TRUE);
            });
        } catch (Exception error) {
            saver.activity.runOnUiThread(new DispatchTask(saver, result, error));
        }
    }
}
