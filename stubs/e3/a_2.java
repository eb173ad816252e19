// Stand-in for Flutter's MethodCall under its shrunk name: b is the method, c the arguments, B reads one.
package e3;

public final class a_2 extends message.ChannelCall {
    public final String b;
    public final Object c;

    public a_2(String method, Object arguments) {
        super(method, arguments);
        this.b = method;
        this.c = arguments;
    }

    public <T> T B(String key) {
        return argument(key);
    }
}
