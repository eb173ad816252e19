// Stand-in for Flutter's MethodCallHandler under its shrunk name; joined to dispatch.CallHandler.
package e8;

public interface n_2 extends dispatch.CallHandler {
    void x(e3.a_2 call, a7.c_2 result);

    @Override
    default void onCall(message.ChannelCall call, reply.CallResult result) {
        x((e3.a_2) call, (a7.c_2) result);
    }
}
