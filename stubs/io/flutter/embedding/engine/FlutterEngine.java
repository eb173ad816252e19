// Stand-in for the Flutter engine: no Dart VM; it holds the messenger and attaches plugins to
// itself and to the activity, as the embedding does.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlutterEngine {
    public final DartMessenger messenger = new DartMessenger();
    public final List<a8.b_2> plugins = new ArrayList<>();
    private final a8.a_2 binding;
    private Activity activity;

    public FlutterEngine(Context context) {
        binding = new a8.a_2(context, messenger);
    }

    public void addPlugin(a8.b_2 plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (activity != null && plugin instanceof b8.a_2) {
            ((b8.a_2) plugin).onAttachedToActivity(new u7.d_2(activity));
        }
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        for (a8.b_2 plugin : plugins) {
            if (plugin instanceof b8.a_2) ((b8.a_2) plugin).onAttachedToActivity(new u7.d_2(activity));
        }
    }

    public void destroy() {
        for (a8.b_2 plugin : plugins) {
            if (activity != null && plugin instanceof b8.a_2) ((b8.a_2) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(binding);
        }
        activity = null;
        plugins.clear();
    }
}
