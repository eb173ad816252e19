package app.handlers;

/**
 * Merged holder of the app's own code: c is the image queue that camera frames are added to.
 */
public final class s0_2 {
    public final a0.j2_2 c;

    public s0_2(a0.j2_2 queue) {
        this.c = queue;
    }
}
