// Stand-in for Flutter's MethodChannel: setMethodCallHandler sets the handler, invokeMethod calls a
// Dart method.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.DartMessenger;

public final class MethodChannel {
    public final DartMessenger messenger;
    public final String name;

    public MethodChannel(DartMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /**
     * The callback is never answered here, whereas Flutter passes it the Dart side's reply.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.fromNative(name, method, arguments);
    }

    /** The reply to one call from the Dart side. */
    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result) throws Exception;
    }
}
