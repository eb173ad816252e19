/*
 * Answers Flutter method calls for one of three channels chosen by kind; a method no branch
 * handles falls through to notImplemented. Kind 0 reports package version, installer channel and
 * device brand, and opens update links that pass strict https checks. Kind 1 starts the
 * translation service with a five-second timeout raced against a result receiver, or stops it.
 * Kind 2 validates PCM arguments on the calling thread and hands the audio work to the activity's
 * pcmExecutor wrapped in a kind 0 DispatchTask, which sends the reply.
 */
package app.task;

import core.ActivityFunction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.letoy.translate.MainActivity;
import com.letoy.translate.TranslationRecordingService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class PluginMethodHandler implements MethodChannel.MethodCallHandler {
    /**
     * 0: app installation info and opening update links.
     * 1: starting or stopping the background translation service.
     * 2: PCM audio playback.
     */

    public final int kind;
    public final MainActivity activity;

    public PluginMethodHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) throws PackageManager.NameNotFoundException {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = activity;
                int i = MainActivity.initMarker;
                String method = (String) call.method;
                if (method.equals("installation")) {
                    PackageInfo packageInfo;
                    packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
                    // From Android P the 64-bit version code is read; older releases use the int
                    // field.
                    long longVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                    String versionName = packageInfo.versionName;
                    // The range check lets the code be cast to int for buildNumber without loss. A
                    // missing or blank version name is rejected the same way.
                    if (versionName == null || kotlin.text.StringsKt.isBlank(versionName) || longVersionCode < 0L || longVersionCode > Integer.MAX_VALUE) {
                        result.error("APP_VERSION_UNAVAILABLE", "无法读取安装包版本", null);
                        return;
                    }
                    String installingPackageName = null;

                        // A failed lookup leaves the installer null, which ends up as UNKNOWN.
                        try {
                            installingPackageName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                    ? mainActivity.getPackageManager().getInstallSourceInfo(mainActivity.getPackageName()).getInstallingPackageName()
                                    : mainActivity.getPackageManager().getInstallerPackageName(mainActivity.getPackageName());
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }


                    // Only two installer package names are recognised; any other value, or null,
                    // maps to UNKNOWN.
                    String channel = kotlin.jvm.internal.Intrinsics.areEqual(installingPackageName, "com.android.vending")
                            ? "GOOGLE_PLAY"
                            : kotlin.jvm.internal.Intrinsics.areEqual(installingPackageName, "com.huawei.appmarket")
                            ? "APP_GALLERY" : "UNKNOWN";
                    // The brand flag compares the trimmed Build.BRAND, ignoring case, with one
                    // fixed value.
                    result.success(
                            kotlin.collections.MapsKt.mapOf(
                                    new kotlin.Pair("platform", "ANDROID"),
                                    new kotlin.Pair("version", packageInfo.versionName),
                                    new kotlin.Pair("buildNumber", (int) longVersionCode),
                                    new kotlin.Pair("distributionChannel", channel),
                                    new kotlin.Pair("huaweiDevice", kotlin.text.StringsKt.equals(kotlin.text.StringsKt.trim((CharSequence) Build.BRAND).toString(), "HUAWEI", true))));
                    return;
                }
                if (method.equals("openUpdate")) {
                    String url = (String) call.argument("url");
                    Uri updateUri = null;
                    if (url != null) {
                        updateUri = Uri.parse(url);
                    }
                    // Accepts only https with a non-blank host, no user info, no fragment, and
                    // either no port or 443. For example, an http link, one on port 8443, or a
                    // null url argument is rejected.
                    if (updateUri == null || !kotlin.jvm.internal.Intrinsics.areEqual(updateUri.getScheme(), "https") || updateUri.getHost() == null || kotlin.text.StringsKt.isBlank(updateUri.getHost()) || updateUri.getUserInfo() != null || updateUri.getFragment() != null || (updateUri.getPort() != -1 && updateUri.getPort() != 443)) {
                        result.error("UNSAFE_UPDATE_URL", "无效的更新链接", null);
                        return;
                    }
                    try {
                        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, updateUri));
                        result.success(Boolean.TRUE);
                        return;
                    } catch (ActivityNotFoundException | SecurityException e) {
                        result.success(Boolean.FALSE);
                        return;
                    }
                }
                break;
            }
            case 1: {
                MainActivity mainActivity = activity;
                int i = MainActivity.initMarker;
                String method = (String) call.method;
                if (!method.equals("start")) {
                    if (method.equals("stop")) {
                        mainActivity.stopService(new Intent(mainActivity, TranslationRecordingService.class));
                        result.success(null);
                        return;
                    }
                } else {
                    // A start while the service flag is set succeeds at once without sending
                    // another start.
                    if (TranslationRecordingService.running) {
                        result.success(null);
                        return;
                    }
                    if (!mainActivity.isInForeground) {
                        result.error("BACKGROUND_START_DENIED", "请返回翻译页面后重新连接", null);
                        return;
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The same flag goes to both the timeout task and the receiver, so whichever
                    // reports first claims the reply.
                    kotlin.jvm.internal.Ref.BooleanRef timeoutReported = new kotlin.jvm.internal.Ref.BooleanRef();
                    DispatchTask timeout = new DispatchTask(timeoutReported, mainActivity, result, 1);
                    StartResultReceiver receiver = new StartResultReceiver(handler, timeoutReported, timeout, result);
                    try {
                        // The timeout is armed before the service is started, so a start that
                        // never reports back is answered after 5000 ms.
                        handler.postDelayed(timeout, 5000);
                        Intent intent = new Intent(mainActivity, TranslationRecordingService.class)
                                .putExtra("result_receiver", receiver);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            androidx.core.content.ContextCompat.startForegroundService(mainActivity, intent);
                        } else {
                            mainActivity.startService(intent);
                        }
                        return;
                    } catch (Exception error) {
                        // Setting the flag and removing the timeout before replying keeps the
                        // timeout from sending a second reply.
                        timeoutReported.element = true;
                        handler.removeCallbacks(timeout);
                        result.error("BACKGROUND_START_FAILED", "无法启动后台翻译", null);
                        return;
                    }
                }
                break;
            }
            case 2: {
                MainActivity mainActivity = activity;
                int i = MainActivity.initMarker;
                String method = (String) call.method;
                switch (method) {
                    case "configure": {
                        String encoding = (String) call.argument("encoding");
                        Integer sampleRate = (Integer) call.argument("sampleRate");
                        Integer channels = (Integer) call.argument("channels");
                        // Only PCM_S16LE with both numbers present passes; range checks on the
                        // values run later in DeferredValue on the executor.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(encoding, "PCM_S16LE") && sampleRate != null && channels != null) {
                            DeferredValue configure = new DeferredValue(mainActivity, sampleRate, channels, 0);
                            mainActivity.pcmExecutor.execute(new DispatchTask(configure, mainActivity, result, 0));
                        } else {
                            result.error("INVALID_FORMAT", "PCM playback format is invalid", null);
                        }
                        return;
                    }
                    case "play": {
                        Object arguments = call.arguments;
                        byte[] frame = null;
                        // Any argument that is not a byte array, null included, is reported as a
                        // missing frame.
                        if (arguments instanceof byte[]) {
                            frame = (byte[]) arguments;
                        }
                        if (frame == null) {
                            result.error("INVALID_FRAME", "PCM frame is missing", null);
                            return;
                        }
                        DataFunction play = new DataFunction(
                                0,
                                mainActivity,
                                frame
                        );
                        mainActivity.pcmExecutor.execute(new DispatchTask(play, mainActivity, result, 0));
                        return;
                    }
                    case "stop": {
                        ActivityFunction stop = new ActivityFunction(1, mainActivity);
                        // Playback commands are submitted to pcmExecutor in call order, and the
                        // DispatchTask answers the result, not this handler.
                        mainActivity.pcmExecutor.execute(new DispatchTask(stop, mainActivity, result, 0));
                        return;
                    }
                    case "drain": {
                        // drain is submitted directly as an ActivityRunnable that receives the
                        // result itself.
                        mainActivity.pcmExecutor.execute(new core.ActivityRunnable(7, mainActivity, result));
                        return;
                    }
                }
            }
        }
        // Reached by any method a branch did not handle, including unknown names in every kind and
        // every call when kind is above 2.
        result.notImplemented();
    }
}
