// Stand-in for a shrunk Kotlin lambda that receives an error message.
package a9;

public interface l_2 {
    void f(String message);
}
