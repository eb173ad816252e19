// Stand-in for Flutter's FlutterActivity: creates the engine, lets the app configure it, attaches
// the plugins to this activity, and destroys the engine with the activity. No Flutter view.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public FlutterEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new FlutterEngine();
        configureFlutterEngine(engine);
        engine.attachToActivity(this);
    }

    /**
     * Empty here, whereas Flutter's default registers the app's generated plugins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onDestroy() {
        engine.destroy();
        super.onDestroy();
    }
}
