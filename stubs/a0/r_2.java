// Stand-in for a shrunk runnable. Kind 11: the scanner may analyze the next frame again.
package a0;

public final class r_2 implements Runnable {
    public final int kind;
    public final Object target;

    public r_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((p7.q_2) target).n = false;
    }
}
