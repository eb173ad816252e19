// Stand-in for the Flutter engine's binary messenger and the Dart side's end of it: a call goes in
// through send(), the handler's reply is read back from the returned Reply, and every method call
// the native side sends to Dart is kept in toDart.
package io.flutter.embedding.engine;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartMessenger {
    private final Map<String, dispatch.CallHandler> handlers = new HashMap<>();
    public final List<Map.Entry<String, e3.a_2>> toDart = new ArrayList<>();

    public void setHandler(String channel, dispatch.CallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        dispatch.CallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onCall(new e3.a_2(method, arguments), reply);
        } catch (Exception e) {
            // The engine answers a handler's exception with the error code "error".
            reply.error("error", e.getMessage(), null);
        }
        return reply;
    }

    public void fromNative(String channel, String method, Object arguments) {
        toDart.add(new AbstractMap.SimpleEntry<>(channel, new e3.a_2(method, arguments)));
    }

    /** The Dart side's view of one reply; answers counts how often the native side replied. */
    public static final class Reply implements a7.c_2 {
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
