// Stand-in for Flutter's FlutterPluginBinding under its shrunk name: c is the binary messenger.
package a8;

import android.content.Context;

import io.flutter.embedding.engine.DartMessenger;

public final class a_2 {
    public final Context a;
    public final DartMessenger c;

    public a_2(Context context, DartMessenger messenger) {
        this.a = context;
        this.c = messenger;
    }
}
