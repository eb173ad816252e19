/*
 * Turns one class into many small callbacks: each instance pairs an integer type code with a
 * target object, and each callback casts the target to the class it needs. The methods that switch
 * on the type use it to pick among several behaviours. Those behaviours include camera frame
 * analysis passed to ML Kit barcode scanning, CameraX shutdown, Flutter method channels for
 * diagnostics export, image saving and speech, key-event replies, and reflective object
 * construction. A type code must always be paired with a target of the matching class, or the cast
 * in the callback throws ClassCastException. Some callbacks create further instances of this
 * class, such as type 12 for scan results and type 8 for repository deinit.
 */
package app.handlers;

import a0.e2_2;
import a0.j2_2;
import a0.l1_2;
import a0.l2_2;
import a0.q1_2;
import a0.t1_2;
import a0.z1_2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.core.content.FileProvider;

import app.task.AvailabilityCheck;
import app.task.DiagnosticsChannel;
import app.task.FileOrder;
import app.task.ImageSaveChannel;
import app.task.ImageSaveTask;
import app.task.NativeSpeechSynthesizer;
import app.task.SpeechTask;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import g0.f1_2;
import g0.g1_2;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import k9.n1_2;

import app.handlers.r0_2;
import app.handlers.s0_2;

import l5.af;
import l5.jd;
import l5.kc;
import l5.te;
import l5.wd;
import l5.x9_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallbackHandler implements z0.j_2, f1_2, MethodChannel.MethodCallHandler, BasicMessageChannel.Reply<Object>, k1.d_2, t1_2, q5.f, q5.e_2, q5.d_2, ZoomSuggestionOptions.ZoomCallback, r6.o_2, l0.a_2, j.a_2 {
    /**
     * Selects the branch in a(), k(), onMethodCall(), e(), b() and c(); the other callbacks ignore
     * it.
     */
    public final int type;
    /**
     * The object every callback casts and delegates to; its required class depends on which
     * callback runs and, for switching callbacks, on type.
     */
    public final Object target;

    /**
     * Fixes type 11 and keeps only the surface producer, which d() later casts target to.
     */
    public MultiCallbackHandler(p7.q_2 scanner, TextureRegistry.SurfaceProducer surfaceProducer) {
        this.type = 11;
        this.target = surfaceProducer;
    }

    /**
     * The caller chooses a type and target pair that the switching callbacks can cast, for example
     * 12 with a p7.j_2 or 18 with a Constructor.
     */
    public MultiCallbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Delegates to the h9.f target's f and casts its result to t5.a_2.
     */
    @Override
    public t5.a_2 apply(Object obj) {
        return (t5.a_2) ((h9.f) this.target).f(obj);
    }

    /**
     * Type 2 forwards the frame to a nested handler; every other type treats target as the scanner
     * and analyzes the frame once, closing it on each exit path.
     */
    public void a(e2_2 imageProxy) {
        switch (this.type) {
            case 2:
                ((MultiCallbackHandler) this.target).a(imageProxy);
                return;
            default: {
                // The frame's properties supply the rotation passed to InputImage below.
                a0.f1_2 properties = imageProxy.e;
                p7.q_2 scanner = (p7.q_2) this.target;
                Image image = imageProxy.b.x();
                // A proxy with no backing Image cannot be scanned, so it is closed at once to
                // return the buffer to the camera.
                if (image == null) {
                    imageProxy.close();
                } else {
                    q7.c_2 speed = scanner.s;
                    p7.t_2 reportSender = scanner.d;
                    q7.c_2 normal = q7.c_2.NORMAL;
                    // A frame arriving while scanner.n is still set in NORMAL speed is dropped, so
                    // at most one frame per scanner.t interval reaches the detector.
                    if (speed == normal && scanner.n) {
                        imageProxy.close();
                    } else {
                        // In NORMAL speed only one frame is analyzed until the delayed reset runs
                        if (speed == normal) {
                            scanner.n = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new a0.r_2(11, scanner), scanner.t);
                        }
                        // The bitmap holder and released flag are shared by every cleanup path
                        // below, including the async task listeners, so they all work on one
                        // release state.
                        kotlin.jvm.internal.Ref.ObjectRef bitmapRef = new kotlin.jvm.internal.Ref.ObjectRef();
                        AtomicBoolean released = new AtomicBoolean(false);
                        InputImage inputImage;
                        try {
                            // With scanner.r set, the frame goes through a Bitmap; kc.a converts
                            // the proxy and jd.a derives the bitmap actually scanned.
                            if (scanner.r) {
                                Bitmap bitmap = kc.a(imageProxy);
                                try {
                                    bitmapRef.element = jd.a(bitmap);
                                } finally {
                                    // The intermediate bitmap is recycled even if jd.a throws;
                                    // only the derived bitmap in bitmapRef survives for cleanup.
                                    bitmap.recycle();
                                }
                                inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.element, properties.d());
                            } else {
                                // Without bitmap conversion, scanner.g builds the InputImage
                                // straight from the media Image with the same rotation.
                                inputImage = (InputImage) scanner.g.e(image, properties.d());
                            }
                        } catch (Exception e) {
                            // Conversion failure releases the frame, then reports the localized
                            // message, falling back to toString() when it is null.
                            p7.q_2.a(released, bitmapRef, imageProxy);
                            String message = e.getLocalizedMessage();
                            reportSender.f(message == null ? e.toString() : message);
                            return;
                        }
                        BarcodeScanner barcodeScanner = scanner.l;
                        // No detector means nothing to run, so the frame is released without
                        // reporting an error.
                        if (barcodeScanner == null) {
                            p7.q_2.a(released, bitmapRef, imageProxy);
                        } else {
                            try {
                                q5.i_2 task = barcodeScanner.process(inputImage);
                                p7.j_2 onResult = new p7.j_2(scanner, imageProxy, inputImage, released, bitmapRef);
                                // Type 12 makes e() forward the detector's success value to
                                // onResult.f.
                                MultiCallbackHandler successListener = new MultiCallbackHandler(12, onResult);
                                q5.n_2 scanTask = (q5.n_2) task;
                                k0.f executor = q5.k_2.a;
                                scanTask.d(executor, successListener);
                                // All three listeners run on the q5.k_2.a executor; the completion
                                // listener releases the frame whether the task succeeded or
                                // failed.
                                scanTask.c(executor, new p7.k_2(scanner, released, bitmapRef, imageProxy));
                                scanTask.a(executor, () -> p7.q_2.a(released, bitmapRef, imageProxy));
                            } catch (Exception e) {
                                // A synchronous throw from process() gets no listener, so cleanup
                                // and the error report happen here instead.
                                p7.q_2.a(released, bitmapRef, imageProxy);
                                String message = e.getLocalizedMessage();
                                reportSender.f(message == null ? e.toString() : message);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Answers a surface request with the producer's surface: the callback is installed first, then
     * the size matches the requested resolution, then the surface is provided.
     */
    @Override
    public void d(l2_2 newRequest) {
        TextureRegistry.SurfaceProducer surfaceProducer = (TextureRegistry.SurfaceProducer) this.target;
        surfaceProducer.setCallback(new o.n_2(4, newRequest));
        // The producer is resized to the requested width and height before its surface is fetched,
        // so the surface matches the request.
        Size size = newRequest.b;
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        Surface surface = surfaceProducer.getSurface();
        // The surface is released on the thread that reports the request done; no thread is kept.
        newRequest.a(surface, Runnable::run, new h2.i_2(1, surface));
    }

    /**
     * Receives a completer, arranges for it to be completed later, and returns a descriptive label
     * string; type picks what completion waits on.
     */
    @Override
    public Object k(z0.i_2 completer) {
        switch (this.type) {
            case 0:
                ((n1_2) this.target).N(new h9.f(1, completer));
                return "Job.asListenableFuture";
            case 1: {
                // Type 1 shuts CameraX down: it stops cameraX.n, disables the rotation provider if
                // it was ever created, then deinitializes the camera repository.
                a0.d0_2 cameraX = (a0.d0_2) this.target;
                cameraX.n.f();
                // The check avoids creating the lazily held rotation provider just to disable it.
                if (cameraX.o.a()) {
                    z1_2 rotationProvider = (z1_2) cameraX.o.getValue();
                    synchronized (rotationProvider.a) {
                        rotationProvider.b.disable();
                        rotationProvider.c.clear();
                        // Under its lock the provider's listener is disabled, its registrations
                        // cleared and its stored value reset to -1.
                        rotationProvider.d = -1;
                    }
                }
                g0.m0_2 repository = cameraX.a;
                Object lock = repository.a;
                t5.a_2 deinitFuture;
                synchronized (lock) {
                    // With no cameras, an earlier deinit future is reused if any, otherwise
                    // l0.h_2.c is used; no release work is started.
                    boolean empty = repository.b.isEmpty();
                    deinitFuture = repository.d;
                    if (empty) {
                        if (deinitFuture == null) {
                            deinitFuture = l0.h_2.c;
                        }
                    } else {
                        if (deinitFuture == null) {
                            // The first deinit creates a future through a type 8 handler, whose
                            // default k() branch stores its completer in repository.e; later calls
                            // reuse repository.d.
                            deinitFuture = af.a(new MultiCallbackHandler(8, repository));
                            repository.d = deinitFuture;
                        }
                        // Each camera is copied into c before b is cleared, and its release future
                        // gets an a0.d_2 listener holding the repository and that camera.
                        repository.c.addAll(repository.b.values());
                        for (g0.e0_2 camera : (Collection<g0.e0_2>) repository.b.values()) {
                            camera.release().a(new a0.d_2(15, repository, camera), x9_2.a());
                        }
                        repository.b.clear();
                    }
                }
                // CameraX's own completer finishes only after the repository deinit future
                // completes, on cameraX.d.
                deinitFuture.a(new a0.d_2(1, cameraX, completer), cameraX.d);
                return "CameraX shutdownInternal";
            }
            default: {
                g0.m0_2 repository = (g0.m0_2) this.target;
                synchronized (repository.a) {
                    // The completer is stored under the repository lock so that it is read under
                    // the same lock.
                    repository.e = completer;
                }
                return "CameraRepository-deinit";
            }
        }
    }

    /**
     * Closes the barcode scanner when the task completes, whether it succeeded or failed.
     */
    @Override
    public void onComplete(q5.i_2 task) {
        BarcodeScanner barcodeScanner = (BarcodeScanner) this.target;
        barcodeScanner.close();
    }

    /**
     * Forwards the failure's localized message, or toString() when that is null, to the a9.l_2
     * target.
     */
    @Override
    public void onFailure(Exception error) {
        a9.l_2 reportSender = (a9.l_2) this.target;
        String message = error.getLocalizedMessage();
        reportSender.f(message == null ? error.toString() : message);
    }

    /**
     * Returns false only when no camera is bound, signalled by p7.b0_2; with a camera but no
     * camera control it still returns true without zooming.
     */
    @Override
    public boolean setZoom(float zoomRatio) {
        p7.v_2 plugin = (p7.v_2) this.target;
        try {
            p7.q_2 scanner = plugin.k;
            double ratio = zoomRatio;
            w0.b_2 camera = scanner.i;
            if (camera == null) {
                throw new p7.b0_2();
            }
            g0.b0_2 cameraControl = camera.o();
            // The ratio goes through a double and back to float, so its value is unchanged.
            if (cameraControl != null) {
                ((g0.b_2) cameraControl).h((float) ratio);
            }
            return true;
        } catch (p7.b0_2 unused) {
            return false;
        }
    }

    /**
     * Delegates to the SpeechTask target's speak and returns its result as Void.
     */
    @Override
    public Object apply_2(Object obj) {
        return (Void) ((SpeechTask) this.target).speak(obj);
    }

    /**
     * Resolves a key event from the channel reply: a null reply, or JSON whose handled field
     * cannot be read, counts as not handled; the result goes to the nested handler's f0.e_2
     * target.
     */
    @Override
    public void reply(Object obj) {
        MultiCallbackHandler handler = (MultiCallbackHandler) this.target;
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((f0.e_2) handler.target).c(handled);
    }

    /**
     * Type 4 serves diagnostics, type 5 image saving, and any other type speech; each branch
     * returns, so no case falls into the next.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (type) {
            case 4: {
                DiagnosticsChannel diagnostics = (DiagnosticsChannel) target;
                try {
                    switch (call.method) {
                        case "clearExports": {
                            // Stops at the first file that cannot be deleted; the outer catch
                            // turns that into DIAGNOSTICS_FAILED, and files already deleted stay
                            // deleted.
                            File[] files = diagnostics.exportsDir().listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    if (!file.delete()) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                }
                            }
                            result.success(null);
                            return;
                        }
                        case "directory": {
                            // The returned path is the diagnostics folder under the no-backup
                            // directory; exports are pruned separately in exportsDir().
                            File directory = new File(diagnostics.context.getNoBackupFilesDir(), "diagnostics");
                            if (!directory.isDirectory() && !directory.mkdirs()) {
                                throw new IllegalStateException("Check failed.");
                            }
                            File[] files = diagnostics.exportsDir().listFiles();
                            if (files != null) {
                                // Prune exports older than seven days
                                ArrayList<File> stale = new ArrayList<>();
                                for (File file : files) {
                                    // 604800000 ms is 7 × 24 × 3600 × 1000; failed deletes of
                                    // stale files are ignored, unlike in clearExports.
                                    if (file.lastModified() < System.currentTimeMillis() - 604800000L) {
                                        stale.add(file);
                                    }
                                }
                                for (File file : stale) {
                                    file.delete();
                                }
                            }
                            result.success(directory.getAbsolutePath());
                            return;
                        }
                        case "share": {
                            // The report is a required argument; without it the outer catch
                            // answers DIAGNOSTICS_FAILED.
                            String report = call.argument("report");
                            if (report == null) {
                                throw new IllegalStateException("Missing report");
                            }
                            byte[] bytes = report.getBytes(kotlin.text.Charsets.UTF_8);
                            // The limit is 3 × 1024 × 1024 bytes of UTF-8, so multibyte characters
                            // count more than once against it.
                            if (bytes.length > 3145728) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            if (!diagnostics.exportsDir().isDirectory() && !diagnostics.exportsDir().mkdirs()) {
                                throw new IllegalStateException("Check failed.");
                            }
                            File[] existing = diagnostics.exportsDir().listFiles();
                            if (existing != null) {
                                // Existing exports are sorted by FileOrder, and the files chosen
                                // by CollectionsKt.drop(list, 4) are deleted before the new export is
                                // written. Any delete failure aborts the share.
                                FileOrder order = new FileOrder(0);
                                // The listing is copied before sorting, and sorting is skipped for
                                // zero or one file.
                                if (existing.length != 0) {
                                    existing = Arrays.copyOf(existing, existing.length);
                                    if (existing.length > 1) {
                                        Arrays.sort(existing, order);
                                    }
                                }
                                List<File> list = Arrays.asList(existing);
                                // For example, seven existing exports give three deletions,
                                // leaving four plus the one written next.
                                Iterator iterator = kotlin.collections.CollectionsKt.drop(list, 4).iterator();
                                while (iterator.hasNext()) {
                                    if (!((File) iterator.next()).delete()) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                }
                            }
                            // A random UUID name keeps each export distinct from earlier ones.
                            File file = new File(diagnostics.exportsDir(), "demoapp-diagnostics-" + UUID.randomUUID() + ".json");
                            try (FileOutputStream stream = new FileOutputStream(file)) {
                                te.a(stream, report, kotlin.text.Charsets.UTF_8);
                            }
                            Context context = diagnostics.context;
                            // The authority is the package name plus .diagnostics, and the
                            // FileProvider configuration must declare that authority.
                            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".diagnostics", file);
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("application/json");
                            intent.putExtra("android.intent.extra.STREAM", uri);
                            intent.setClipData(ClipData.newRawUri("\u8bca\u65ad\u65e5\u5fd7", uri));
                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION; with the URI also set as
                            // ClipData, the receiving app can read the file.
                            intent.addFlags(1);
                            diagnostics.context.startActivity(Intent.createChooser(intent, "\u5bfc\u51fa\u8bca\u65ad\u65e5\u5fd7"));
                            result.success(null);
                            return;
                        }
                        case "context":
                            // Returns whatever contextSnapshot() builds, unchanged.
                            result.success(diagnostics.contextSnapshot());
                            return;
                        case "startObserving":
                            // observing is set before registering, so later calls skip
                            // registration whatever its outcome; registration errors are swallowed
                            // and the call still succeeds.
                            if (!diagnostics.observing) {
                                diagnostics.observing = true;
                                try {
                                    diagnostics.connectivityManager().registerDefaultNetworkCallback(diagnostics.networkCallback);
                                    IntentFilter filter = new IntentFilter("android.os.action.POWER_SAVE_MODE_CHANGED");
                                    filter.addAction("android.media.AUDIO_BECOMING_NOISY");
                                    // Flag 4 registers the receiver as not exported, for
                                    // power-save changes and audio-becoming-noisy broadcasts.
                                    androidx.core.content.ContextCompat.registerReceiver(diagnostics.context, diagnostics.receiver, filter, null, null, 4);
                                    diagnostics.refreshStatus();
                                } catch (Exception ignored) {
                                }
                            }
                            result.success(null);
                            return;
                        default:
                            result.notImplemented();
                            return;
                    }
                } catch (Exception e) {
                    // Every failure in this branch maps to the same error code with no details
                    // attached.
                    result.error("DIAGNOSTICS_FAILED", "\u65e0\u6cd5\u8bfb\u53d6\u6216\u5bfc\u51fa\u8bca\u65ad\u65e5\u5fd7", null);
                    return;
                }
            }
            case 5: {
                ImageSaveChannel imageSaver = (ImageSaveChannel) target;
                Activity activity = (Activity) imageSaver.activity;
                switch (call.method) {
                    case "requestPermission": {
                        // Storage permission is only requested below API 29; newer versions answer
                        // true at once.
                        if (Build.VERSION.SDK_INT < 29 && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                            // Only one request may be outstanding, because its result waits in
                            // pendingResult.
                            if (imageSaver.pendingResult != null) {
                                result.error("BUSY", "A permission request is already pending", null);
                                return;
                            }
                            // No reply is sent here; the stored result is answered later, after
                            // the permission request returns with request code 9281.
                            imageSaver.pendingResult = result;
                            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 9281);
                            return;
                        }
                        result.success(Boolean.TRUE);
                        return;
                    }
                    case "saveImage": {
                        // Below API 29 a missing permission rejects the save outright instead of
                        // requesting it.
                        if (Build.VERSION.SDK_INT < 29 && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                            result.error("PERMISSION_DENIED", "Photo saving permission was denied", null);
                            return;
                        }
                        // Only one save runs at a time, guarded by the saving flag.
                        if (imageSaver.saving) {
                            result.error("BUSY", "An image is already being saved", null);
                            return;
                        }
                        byte[] bytes = call.argument("bytes");
                        String mimeType = call.argument("mimeType");
                        // Bytes must be non-empty and at most 1,048,576 bytes, with mimeType
                        // exactly image/jpeg or image/png; for example, a 2 MB PNG gets
                        // INVALID_IMAGE.
                        if (bytes != null && bytes.length != 0 && bytes.length <= 1048576
                                && (kotlin.jvm.internal.Intrinsics.areEqual(mimeType, "image/jpeg") || kotlin.jvm.internal.Intrinsics.areEqual(mimeType, "image/png"))) {
                            // saving is set before the task is queued so a second call sees BUSY
                            // at once; the ImageSaveTask sends the reply.
                            imageSaver.saving = true;
                            ((ExecutorService) imageSaver.executor).execute(new ImageSaveTask(bytes, mimeType, imageSaver, result, 1));
                            return;
                        }
                        result.error("INVALID_IMAGE", "Invalid image data", null);
                        return;
                    }
                    case "openSettings":
                        try {
                            // Opens the app's details page in system settings; a failure to start
                            // it becomes SETTINGS_UNAVAILABLE.
                            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + activity.getPackageName())));
                            result.success(Boolean.TRUE);
                            return;
                        } catch (Exception e) {
                            result.error("SETTINGS_UNAVAILABLE", "Cannot open settings", null);
                            return;
                        }
                }
                // Reached for any method name the switch above does not match.
                result.notImplemented();
                return;
            }
            default: {
                // Speech calls run against the NativeSpeechSynthesizer target.
                NativeSpeechSynthesizer nativeSpeechSynthesizer = (NativeSpeechSynthesizer) target;
                switch (call.method) {
                    case "stop": {
                        // Any pending speech reply is completed with interrupted before the engine
                        // stops; tts can still be null, so the null check is needed.
                        nativeSpeechSynthesizer.completePending("interrupted");
                        TextToSpeech textToSpeech = nativeSpeechSynthesizer.tts;
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }
                        result.success(null);
                        return;
                    }
                    case "speak":
                        // speak and availability are deferred through runWhenReady, and their
                        // tasks send the reply, so nothing is answered here.
                        nativeSpeechSynthesizer.runWhenReady(new SpeechTask(nativeSpeechSynthesizer, call, result, 0));
                        return;
                    case "availability":
                        nativeSpeechSynthesizer.runWhenReady(new AvailabilityCheck(result, nativeSpeechSynthesizer, call));
                        return;
                }
                // Unrecognized method names fall through to result.notImplemented().
                result.notImplemented();
                return;
            }
        }
    }

    /**
     * Type 12 is the barcode success listener built in a(); every other type forwards to a p7.i_2
     * target.
     */
    @Override
    public void e(Object obj) {
        switch (this.type) {
            case 12:
                ((p7.j_2) this.target).f(obj);
                return;
            default:
                ((p7.i_2) this.target).f(obj);
                return;
        }
    }

    /**
     * Handles an image-available event; type 3 counts and forwards the reader, and other types
     * queue the latest frame once the camera has settled.
     */
    @Override
    public void b(g1_2 imageReader) {
        try {
            switch (this.type) {
                case 3: {
                    q1_2 owner = (q1_2) this.target;
                    synchronized (owner.a) {
                        // The counter is raised under owner.a, but owner.e runs outside the lock.
                        owner.c++;
                    }
                    owner.e(imageReader);
                    return;
                }
                default: {
                    s0_2 owner = (s0_2) this.target;
                    try {
                        // acquireLatestImage can return null when no frame is ready, and then
                        // nothing is queued.
                        l1_2 latestImage = imageReader.acquireLatestImage();
                        if (latestImage != null) {
                            j2_2 imagePipeline = owner.c;
                            a0.f1_2 cameraProperties = latestImage.m();
                            // Capture metadata exists only when the frame properties are an
                            // m0.b_2; without it the frame is always dropped.
                            g0.v_2 metadata = cameraProperties instanceof m0.b_2 ? ((m0.b_2) cameraProperties).a : null;
                            // Frames are only queued once focus, exposure and white balance have settled
                            if (metadata == null || (metadata.h() != g0.s_2.LOCKED_FOCUSED && metadata.h() != g0.s_2.PASSIVE_FOCUSED
                                    || (metadata.e() != g0.r_2.CONVERGED || metadata.g() != g0.t_2.CONVERGED))) {
                                ((r0_2) imagePipeline.d).getClass();
                                latestImage.close();
                            } else {
                                Object evicted = null;
                                synchronized (imagePipeline.c) {
                                    // The deque holds at most three frames: with three queued, h()
                                    // removes one before the new frame is pushed to the front, so
                                    // the size stays three.
                                    if (((ArrayDeque) imagePipeline.b).size() >= 3) {
                                        evicted = imagePipeline.h();
                                    }
                                    ((ArrayDeque) imagePipeline.b).addFirst(latestImage);
                                }
                                // The evicted frame is closed outside the lock to free its buffer.
                                if ((r0_2) imagePipeline.d != null && evicted != null) {
                                    ((l1_2) evicted).close();
                                }
                            }
                        }
                    } catch (IllegalStateException unused) {
                        // An IllegalStateException from acquiring is logged under CXCP only when
                        // a3.a_2.h() allows it, and the event is otherwise dropped.
                        if (a3.a_2.h()) {
                            Log.e("CXCP", "Failed to acquire latest image");
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged, with its original type and
            // stack trace.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates an instance: type 18 calls a no-argument constructor, and every other type builds
     * one from a Class through r6.w_2.
     */
    @Override
    public Object c() {
        switch (this.type) {
            case 18: {
                Constructor constructor = (Constructor) this.target;
                Object instance = null;
                try {
                    // A null argument array means no arguments, matching the no-args constructor.
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    // InstantiationException is wrapped with the constructor description from
                    // u6.c_2.b.
                    throw new RuntimeException("Failed to invoke constructor '" + u6.c_2.b(constructor)
                            + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor's own exception, the cause, is passed on instead of the
                    // reflective wrapper.
                    v5.y_2.h("Failed to invoke constructor '" + u6.c_2.b(constructor) + "' with no args",
                            e.getCause());
                } catch (IllegalAccessException e) {
                    wd reflectionHelper = u6.c_2.a;
                    v5.y_2.h("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e);
                }
                // Returns the new instance, or null if the catch paths above did not throw.
                return instance;
            }
            default: {
                Class clazz = (Class) this.target;
                try {
                    // Any failure to create the object is wrapped in a RuntimeException that names
                    // the class.
                    return r6.w_2.a.a(clazz);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + clazz
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
