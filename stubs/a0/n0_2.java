// Stand-in for a shrunk Kotlin helper: t throws for a when-branch that cannot be reached.
package a0;

public final class n0_2 {
    private n0_2() {
    }

    public static void t() {
        throw new IllegalStateException("No branch matched");
    }
}
