// Stand-in for Flutter's MethodChannel under its shrunk name: b sets the handler, a invokes a Dart method.
package e8;

import io.flutter.embedding.engine.DartMessenger;

public final class i_2 {
    public final DartMessenger messenger;
    public final String name;

    public i_2(DartMessenger messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void b(dispatch.CallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void a(String method, Object arguments, a7.c_2 callback) {
        messenger.fromNative(name, method, arguments);
    }
}
