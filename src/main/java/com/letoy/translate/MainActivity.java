/*
 * Hosts the Flutter UI and wires its native channels: three PluginMethodHandler kinds for app,
 * background translation and PCM playback, and MultiCallbackHandler kinds for diagnostics, image
 * saving and speech. It owns the PCM track and frame counter that the playback tasks read and
 * write on pcmExecutor. It also tracks whether it is resumed and routes the image permission
 * answer back to the waiting save call.
 */
package com.letoy.translate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioTrack;

import app.handlers.MultiCallbackHandler;
import app.task.DiagnosticsChannel;
import app.task.ImageSaveChannel;
import app.task.NativeSpeechSynthesizer;
import app.task.PluginMethodHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.DartMessenger;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pay.bridge.MacaupassPlugin;

/**
 * The app's activity: attaches the payment plugin and registers the native method channels.
 * PCM playback state lives here and is only touched on pcmExecutor.
 */
public class MainActivity extends FlutterActivity {
    public static final int initMarker = 0;
    /**
     * volatile so threads other than pcmExecutor see a track that was released or replaced.
     */
    public volatile AudioTrack audioTrack;
    /**
     * Counts frames, not bytes. A 16-bit stereo write of 4096 bytes adds 4096 / (2 * 2) = 1024.
     */
    public volatile long framesWritten;
    public volatile int channelCount;
    /**
     * A single thread keeps writes, drains and release in submission order.
     */
    public final ExecutorService pcmExecutor = Executors.newSingleThreadExecutor();
    public boolean isInForeground;
    public ImageSaveChannel imageSaveChannel;

    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        engine.addPlugin(new MacaupassPlugin());
        DartMessenger messenger = engine.messenger;
        new MethodChannel(messenger, "letoy/app").setMethodCallHandler(new PluginMethodHandler(this, 0));
        new MethodChannel(messenger, "letoy/background_translation").setMethodCallHandler(new PluginMethodHandler(this, 1));
        new MethodChannel(messenger, "letoy/pcm_player").setMethodCallHandler(new PluginMethodHandler(this, 2));
        DiagnosticsChannel diagnostics = new DiagnosticsChannel(this);
        // The channel is stored on the diagnostics object so its observers can push status calls
        // later.
        diagnostics.channel = new MethodChannel(messenger, "letoy/diagnostics");
        diagnostics.channel.setMethodCallHandler(new MultiCallbackHandler(4, diagnostics));
        // Kept in a field because onRequestPermissionsResult hands the permission answer to its
        // pendingResult.
        imageSaveChannel = new ImageSaveChannel(this);
        new MethodChannel(messenger, "letoy/image_saver").setMethodCallHandler(new MultiCallbackHandler(5, imageSaveChannel));
        // The synthesizer starts its engine here, so initialization is under way before the first
        // tts call.
        new MethodChannel(messenger, "letoy/tts").setMethodCallHandler(new MultiCallbackHandler(6, new NativeSpeechSynthesizer(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag is already false during the pause transition.
        isInForeground = false;
        super.onPause();
    }

    /** Stops and frees the PCM track; the write counter starts over with the next one. */
    public void releaseAudioTrack() {
        AudioTrack track = audioTrack;
        // The field and counter are cleared before stopping, so a reader of audioTrack sees no
        // track instead of one being torn down.
        audioTrack = null;
        framesWritten = 0;
        if (track != null) {
            track.stop();
            track.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 9281 with a waiting call answers it. An empty grantResults, as when
        // the request is cancelled, answers false.
        if (requestCode == 9281 && imageSaveChannel.pendingResult != null) {
            MethodChannel.Result result = imageSaveChannel.pendingResult;
            imageSaveChannel.pendingResult = null;
            result.success(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(MacaupassPlugin.redirectIntent(intent));
    }
}
