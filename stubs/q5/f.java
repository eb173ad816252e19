// Stand-in for Play Services' OnSuccessListener.
package q5;

public interface f {
    void e(Object result);
}
