// Stand-in for CallbackToFutureAdapter.getFuture: hands a new completer to the resolver and returns its future.
package l5;

public final class af {
    private af() {
    }

    public static t5.a_2 a(z0.j_2 resolver) {
        z0.i_2 completer = new z0.i_2();
        resolver.k(completer);
        return completer;
    }
}
