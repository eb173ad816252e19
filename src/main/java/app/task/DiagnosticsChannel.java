/*
 * Builds a device status snapshot of network transport, power saving, device model, SDK level and
 * app version, and pushes it to Dart as a "status" call. This happens whenever the network
 * callback or the broadcast receiver fires. Both observers go through refreshStatus, which does
 * nothing until channel is set. The network callbacks first hop to the main looper. The class also
 * names the cache subfolder that diagnostics exports are written to.
 */
package app.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * State of the diagnostics channel: where exports go, and the network and power/audio observers
 * that send the current status to the Dart side.
 */
public final class DiagnosticsChannel {
    public final Context context;
    public MethodChannel channel;
    public boolean observing;
    /**
     * Network callbacks arrive on a ConnectivityManager thread. Posting through this main-looper
     * handler keeps invokeMethod on the platform thread, which Flutter method channels require.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            main.post(DiagnosticsChannel.this::refreshStatus);
        }

        @Override
        public void onLost(Network network) {
            main.post(DiagnosticsChannel.this::refreshStatus);
        }
    };

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context received, Intent intent) {
            refreshStatus();
        }
    };

    public DiagnosticsChannel(Context context) {
        this.context = context;
    }

    /** Shared by the ".diagnostics" FileProvider (res/xml/diagnostics_paths.xml). */
    public File exportsDir() {
        // The folder is under the app cache, so the system may delete its files when storage runs
        // low.
        return new File(context.getCacheDir(), "diagnostics_exports");
    }

    public ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void refreshStatus() {
        // Before configureFlutterEngine assigns the channel, an observer event is dropped instead
        // of failing.
        if (channel != null) channel.invokeMethod("status", contextSnapshot(), null);
    }

    public Map<String, Object> contextSnapshot() {
        Map<String, Object> snapshot = new HashMap<>();
        ConnectivityManager connectivity = connectivityManager();
        // A missing manager or a null capabilities result leaves network as "none".
        NetworkCapabilities capabilities = connectivity == null ? null
                : connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        String network = "none";
        if (capabilities != null) {
            // Wi-Fi wins when a network reports both Wi-Fi and cellular. Any other transport, such
            // as Ethernet, reports "other".
            network = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                    : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "other";
        }
        snapshot.put("network", network);
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        snapshot.put("powerSaveMode", power != null && power.isPowerSaveMode());
        snapshot.put("manufacturer", Build.MANUFACTURER);
        snapshot.put("model", Build.MODEL);
        snapshot.put("sdkInt", Build.VERSION.SDK_INT);
        // A lookup failure still puts the key with a null value, so appVersion is always present
        // in the map.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            snapshot.put("appVersion", info.versionName);
        } catch (Exception unavailable) {
            snapshot.put("appVersion", null);
        }
        return snapshot;
    }
}
