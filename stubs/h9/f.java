// Stand-in for a shrunk Kotlin lambda class: kind 1 completes a completer when a job ends (f gets
// the job's failure, or null); any other kind wraps the result of a Function1 in a done future.
package h9;

import kotlin.jvm.functions.Function1;

public final class f implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public f(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public Object f(Object input) {
        if (kind == 1) {
            z0.i_2 completer = (z0.i_2) target;
            if (input == null) completer.b(kotlin.Unit.INSTANCE);
            else completer.c((Throwable) input);
            return kotlin.Unit.INSTANCE;
        }
        z0.i_2 future = new z0.i_2();
        future.b(((Function1) target).invoke(input));
        return future;
    }

    @Override
    public Object invoke(Object input) {
        return f(input);
    }
}
