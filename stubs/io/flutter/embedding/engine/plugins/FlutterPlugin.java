// Stand-in for Flutter's FlutterPlugin and its binding to the engine.
package io.flutter.embedding.engine.plugins;

import io.flutter.embedding.engine.DartMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Unlike Flutter's binding, this one carries only the messenger.
     */
    final class FlutterPluginBinding {
        private final DartMessenger binaryMessenger;

        public FlutterPluginBinding(DartMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public DartMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
