// Stand-in for Play Services' Task.
package q5;

public interface i_2 {
}
