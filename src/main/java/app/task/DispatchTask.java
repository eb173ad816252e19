/*
 * Runs one of fifteen small jobs, chosen by kind, on whatever thread executes it, using three
 * untyped slots whose meaning depends on the kind. The jobs include replying to a Flutter call
 * after PCM work, timing out a service start, finishing image saves, payment and pending-request
 * callbacks, completing futures, and attaching a camera state observer. Others start emoji font
 * loading, deliver capture results, and initialise or schedule GL renderers. Every slot is cast
 * inside run, so each constructor must place objects of the right types in the slots that kind
 * reads.
 */
package app.task;

import android.content.Intent;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.z_2;

import camera.CameraEntry;
import camera.CaptureDispatcher;
import camera.ResultForwarder;

import com.letoy.translate.MainActivity;
import com.letoy.translate.TranslationRecordingService;

import concurrent.FutureCompleter;

import core.ColorRange;

import dual.DualGlProcessor;

import emoji.FontMetadataLoader;
import emoji.LoadCallbackAdapter;
import emoji.LoaderConfig;

import graph.GraphOperation;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import loading.EmojiLoaderTask;

import pay.bridge.PaymentAttempt;
import pay.bridge.SdkPayCallback;

import pipe.OperationKeys;
import pipe.OutputRouter;

import processing.GlSurfaceProcessor;
import processing.OutputSurface;

import kotlin.jvm.internal.Ref.BooleanRef;

import support.EmojiConfigs;
import support.LoadCallback;

/**
 * Runnable that performs one of several small tasks, selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object source;
    public final Object target;
    public final Object callback;

    /**
     * This is the general constructor, so the caller supplies kind and must match the slot types
     * to that kind's branch.
     */
    public DispatchTask(Object source, Object target, Object callback, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Fixed to kind 11, the GlSurfaceProcessor initialisation branch.
     */
    public DispatchTask(GlSurfaceProcessor processor, ColorRange range, FutureCompleter completer) {
        this.kind = 11;
        this.source = processor;
        this.target = range;
        this.callback = completer;
    }

    /**
     * Used for kinds 8 and 9: the operation goes to target and the observer to callback, which is
     * where those branches read them.
     */
    public DispatchTask(CaptureDispatcher dispatcher, OperationKeys keys, GraphOperation operation, Object observer, int kind) {
        this.kind = kind;
        this.source = dispatcher;
        this.target = operation;
        this.callback = observer;
    }

    /**
     * Unlike the other constructors, this one puts the error in target and the result in callback,
     * matching what kind 2 reads.
     */
    public DispatchTask(ImageSaveChannel saver, MethodChannel.Result result, Exception error) {
        this.kind = 2;
        this.source = saver;
        this.callback = result;
        this.target = error;
    }

    /**
     * Fixed to kind 13, the DualGlProcessor counterpart of kind 11.
     */
    public DispatchTask(DualGlProcessor processor, ColorRange range, FutureCompleter completer) {
        this.kind = 13;
        this.source = processor;
        this.target = range;
        this.callback = completer;
    }

    @Override
    public final void run() {
        int k = kind;
        Object sourceValue = source;
        Object targetValue = target;
        Object callbackValue = callback;
        switch (k) {
            // When submitted to pcmExecutor, as the method handler does, the work runs on that
            // executor and the reply is posted to the UI thread, where Flutter results are
            // answered.
            case 0: {
                MainActivity mainActivity = (MainActivity) targetValue;
                int i = MainActivity.initMarker;
                try {
                    ((kotlin.jvm.functions.Function0) sourceValue).invoke();
                    mainActivity.runOnUiThread(new ReplyRunnable((MethodChannel.Result) callbackValue, 2));
                    return;
                } catch (Exception error) {
                    mainActivity.runOnUiThread(new ErrorReportTask((MethodChannel.Result) callbackValue, error));
                    return;
                }
            }
            case 1: {
                BooleanRef timeout = (BooleanRef) sourceValue;
                MainActivity mainActivity = (MainActivity) targetValue;
                MethodChannel.Result result = (MethodChannel.Result) callbackValue;
                int i = MainActivity.initMarker;
                // The flag is shared with the start receiver and with the start path's failure
                // handler, and whichever sets it first owns the reply. So this timeout answers
                // only if nobody has yet.
                if (!timeout.element) {
                    timeout.element = true;
                    // On timeout the service is stopped before the error is returned.
                    mainActivity.stopService(new Intent(mainActivity, TranslationRecordingService.class));
                    result.error("BACKGROUND_START_TIMEOUT", "后台翻译启动超时", null);
                }
                return;
            }
            case 2: {
                ImageSaveChannel callback = (ImageSaveChannel) sourceValue;
                MethodChannel.Result result = (MethodChannel.Result) callbackValue;
                Exception error = (Exception) targetValue;
                // The saving flag is cleared before replying. A SecurityException maps to
                // PERMISSION_DENIED, and any other exception maps to SAVE_FAILED.
                callback.saving = false;
                result.error(error instanceof SecurityException ? "PERMISSION_DENIED" : "SAVE_FAILED", "Could not save the image to Photos", null);
                return;
            }
            case 3: {
                PendingRequest request = (PendingRequest) targetValue;
                String payload = (String) callbackValue;
                String expectedKey = (String) sourceValue;
                // The payload is delivered only while the key captured at scheduling still equals
                // the request's current key; a null or changed key drops it.
                if ((expectedKey != null) && expectedKey.equals(request.currentKey)) {
                    request.deliver(payload);
                }
                return;
            }
            case 4: {
                SdkPayCallback sdkPayCallback = (SdkPayCallback) sourceValue;
                PaymentAttempt paymentAttempt = (PaymentAttempt) targetValue;
                String payload = (String) callbackValue;
                sdkPayCallback.plugin.finishAttempt(paymentAttempt, "callback", payload, false);
                return;
            }
            case 5: {
                Throwable error = (Throwable) sourceValue;
                ResultForwarder confirmation = (ResultForwarder) targetValue;
                List list = (List) callbackValue;
                // A non-null error wins even if a list is present; otherwise the list is completed
                // as given, possibly null.
                if (error != null) {
                    confirmation.target.fail(error);
                    return;
                } else {
                    confirmation.target.complete(list);
                    return;
                }
            }
            case 6: {
                ArrayList<CameraEntry> liveData = (ArrayList) sourceValue;
                a0_2 observer = (a0_2) targetValue;
                String provider = (String) callbackValue;
                try {
                    // Does a linear search for the first entry whose id equals provider. If none
                    // matches, or that entry has no state data, nothing is attached.
                    Iterator<CameraEntry> it = liveData.iterator();
                    CameraEntry originalObserver = null;
                    while (it.hasNext()) {
                        CameraEntry next = it.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(next.getId(), provider)) {
                            originalObserver = next;
                            break;
                        }
                    }
                    if (originalObserver != null) {
                        z_2 original = originalObserver.getStateData();
                        if (original != null) original.i(observer);
                    }
                    return;
                } catch (IllegalArgumentException ignored) {
                    return;
                }
            }
            case 7: {
                EmojiLoaderTask config = (EmojiLoaderTask) sourceValue;
                LoadCallback loadCallback = (LoadCallback) targetValue;
                ThreadPoolExecutor loadExecutor = (ThreadPoolExecutor) callbackValue;
                try {
                    // A null config is turned into an exception so the catch below reports it the
                    // same way as a load failure.
                    LoaderConfig metadataLoader = EmojiConfigs.create(config.context);
                    if (metadataLoader == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) metadataLoader.loader;
                    // The executor is assigned under the loader's lock before load is called, so
                    // it is in place when loading begins.
                    synchronized (loader.lock) {
                        loader.executor = loadExecutor;
                    }
                    metadataLoader.loader.load(new LoadCallbackAdapter(loadCallback, loadExecutor));
                } catch (Throwable t) {
                    loadCallback.onFailed(t);
                    loadExecutor.shutdown();
                }
                return;
            }
            case 8: {
                CaptureDispatcher stat = (CaptureDispatcher) sourceValue;
                GraphOperation operation = (GraphOperation) targetValue;
                capture.CaptureObserver observer = (capture.CaptureObserver) callbackValue;
                // Kinds 8 and 9 derive the key from the operation at run time. They differ only in
                // whether a capture observer or a result future receives the delivery.
                stat.deliverCapture(OperationKeys.keyOf(operation), observer);
                return;
            }
            case 9: {
                CaptureDispatcher stat = (CaptureDispatcher) sourceValue;
                GraphOperation operation = (GraphOperation) targetValue;
                futures.ResultFuture observer = (futures.ResultFuture) callbackValue;
                stat.deliverResult(OperationKeys.keyOf(operation), observer);
                return;
            }
            case 10: {
                GlSurfaceProcessor executor = (GlSurfaceProcessor) sourceValue;
                Runnable waitForExecutorAvailable = (Runnable) targetValue;
                Runnable setupVSync = (Runnable) callbackValue;
                // Exactly one of the two caller-supplied runnables runs: waitForExecutorAvailable
                // if the processor is released, otherwise setupVSync.
                if (executor.released) {
                    waitForExecutorAvailable.run();
                } else {
                    setupVSync.run();
                }
                return;
            }
            case 11: {
                GlSurfaceProcessor renderer = (GlSurfaceProcessor) sourceValue;
                ColorRange renderCall = (ColorRange) targetValue;
                FutureCompleter callback = (FutureCompleter) callbackValue;
                try {
                    // A RuntimeException during initialisation fails the completer instead of
                    // propagating; other throwables escape and leave it incomplete.
                    renderer.glRenderer.initialize(renderCall);
                    callback.complete(null);
                } catch (RuntimeException error) {
                    callback.fail(error);
                }
                return;
            }
            case 12: {
                ((OutputRouter) sourceValue).route((OutputSurface) targetValue, (Map.Entry) callbackValue);
                return;
            }
            case 13: {
                DualGlProcessor renderer = (DualGlProcessor) sourceValue;
                ColorRange renderCall = (ColorRange) targetValue;
                FutureCompleter callback = (FutureCompleter) callbackValue;
                try {
                    renderer.glRenderer.initialize(renderCall);
                    callback.complete(null);
                } catch (RuntimeException error) {
                    callback.fail(error);
                }
                return;
            }
            // Kind 14 and every other unmatched kind land here, making the same choice as kind 10
            // but on a DualGlProcessor.
            default: {
                DualGlProcessor renderer = (DualGlProcessor) sourceValue;
                Runnable waitForExecutorAvailable = (Runnable) targetValue;
                Runnable setupVSync = (Runnable) callbackValue;
                if (renderer.released) {
                    waitForExecutorAvailable.run();
                } else {
                    setupVSync.run();
                }
                return;
            }
        }
    }
}
