// Stand-in for Flutter's MethodChannel.Result (readable name): the reply to one call from the Dart side.
package reply;

public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
