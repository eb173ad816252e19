// Stand-in for the Flutter engine's binary messenger and the Dart side's end of it: a call goes in
// through send(), the handler's reply is read back from the returned Reply, and every method call
// the native side sends to Dart is kept in toDart.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<Map.Entry<String, MethodCall>> toDart = new ArrayList<>();

    public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (Exception e) {
            // The engine answers a handler's exception with the error code "error".
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    public void fromNative(String channel, String method, Object arguments) {
        toDart.add(new AbstractMap.SimpleEntry<>(channel, new MethodCall(method, arguments)));
    }

    /** The Dart side's view of one reply; answers counts how often the native side replied. */
    public static final class Reply implements MethodChannel.Result {
        /**
         * A repeated reply only raises this count here, whereas Flutter's engine throws
         * IllegalStateException once a reply was already submitted.
         */
        public int answers;
        public Object value;
        public String code;
        public String message;

        @Override
        public synchronized void success(Object result) {
            answers++;
            value = result;
        }

        @Override
        public synchronized void error(String code, String message, Object details) {
            answers++;
            this.code = code;
            this.message = message;
        }

        @Override
        public synchronized void notImplemented() {
            answers++;
            code = "notImplemented";
        }

        @Override
        public synchronized String toString() {
            if (answers == 0) return "no reply yet";
            if ("notImplemented".equals(code)) return "not implemented";
            return code != null ? "error " + code + ": " + message : "success " + value;
        }
    }
}
