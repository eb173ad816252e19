// Stand-in for Flutter's MethodChannel.Result under its shrunk name; forwards to reply.CallResult.
package a7;

public interface c_2 extends reply.CallResult {
    default void d(Object result) {
        success(result);
    }

    default void a(String code, String message, Object details) {
        error(code, message, details);
    }

    default void b() {
        notImplemented();
    }
}
