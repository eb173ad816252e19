// Stand-in for Flutter's MethodChannel.MethodCallHandler (readable name).
package dispatch;

public interface CallHandler {
    void onCall(message.ChannelCall call, reply.CallResult result) throws Exception;
}
