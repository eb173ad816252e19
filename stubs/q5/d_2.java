// Stand-in for Play Services' OnCompleteListener.
package q5;

public interface d_2 {
    void onComplete(i_2 task);
}
