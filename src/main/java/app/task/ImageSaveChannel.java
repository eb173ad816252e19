package app.task;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State of the image_saver channel: the activity, the permission call waiting for its answer,
 * whether a save runs, and the single thread that saves.
 */
public final class ImageSaveChannel {
    public final Activity activity;
    public MethodChannel.Result pendingResult;
    public volatile boolean saving;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImageSaveChannel(Activity activity) {
        this.activity = activity;
    }
}
