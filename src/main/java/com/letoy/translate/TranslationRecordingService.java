/*
 * Runs as a foreground service with an ongoing low-importance notification so background
 * translation keeps running. onStartCommand builds the notification, creating its channel on API
 * 26+, enters the foreground and sets the static running flag. It then reports STARTED or FAILED
 * to the caller's ResultReceiver; onDestroy clears the flag. Binding is not supported, since
 * onBind returns null.
 */
package com.letoy.translate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;

/**
 * The foreground service that keeps translation running in the background. It reports to the
 * ResultReceiver in the "result_receiver" extra whether it started.
 */
public class TranslationRecordingService extends Service {
    public static final int STARTED = 0;
    public static final int FAILED = 1;
    private static final String CHANNEL_ID = "background_translation";
    /**
     * Static and volatile so other components in the process can read it without binding.
     */
    public static volatile boolean running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent or no extra there is no one to report to; the service still tries to
        // start.
        ResultReceiver receiver = intent == null ? null : intent.getParcelableExtra("result_receiver");
        try {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = getSystemService(NotificationManager.class);
                // Creating a channel that already exists only updates its name, so this can run on
                // every start command.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.translation_channel_name), NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            Notification notification = builder.setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(getString(R.string.translation_notification_title))
                    .setOngoing(true)
                    .build();
            // startForeground can throw when the system does not allow a foreground start. The
            // catch reports that as FAILED and stops the service.
            startForeground(1, notification);
            running = true;
            if (receiver != null) receiver.send(STARTED, null);
        } catch (RuntimeException failure) {
            if (receiver != null) receiver.send(FAILED, null);
            stopSelf();
        }
        // START_NOT_STICKY: the system does not recreate the service after its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
