// Stand-in for Play Services' TaskExecutors: a runs listeners on the main thread.
package q5;

public final class k_2 {
    public static final k0.f a = new k0.f();

    private k_2() {
    }
}
