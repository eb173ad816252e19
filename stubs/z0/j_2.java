// Stand-in for CallbackToFutureAdapter.Resolver: k attaches the completer and returns a debug tag.
package z0;

public interface j_2 {
    Object k(i_2 completer);
}
