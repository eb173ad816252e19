// Stand-in for the Flutter engine: no Dart VM; it holds the messenger and attaches plugins to
// itself and to the activity, as the embedding does.
package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;

import java.util.ArrayList;
import java.util.List;

public final class FlutterEngine {
    public final DartMessenger messenger = new DartMessenger();
    public final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(messenger);
    private Activity activity;

    public void addPlugin(FlutterPlugin plugin) {
        // A duplicate is kept and attached again here, whereas Flutter's engine skips a plugin
        // whose class is already registered.
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    public void destroy() {
        for (FlutterPlugin plugin : plugins) {
            if (activity != null && plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(binding);
        }
        activity = null;
        plugins.clear();
    }
}
