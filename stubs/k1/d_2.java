// Stand-in for CameraX's AsyncFunction: apply turns an input into a future.
package k1;

public interface d_2 {
    t5.a_2 apply(Object input);
}
