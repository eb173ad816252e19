// Stand-in for Play Services' OnFailureListener.
package q5;

public interface e_2 {
    void onFailure(Exception error);
}
