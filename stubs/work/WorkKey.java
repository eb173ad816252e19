// Stand-in for a work key: id names the work.
package work;

public interface WorkKey {
    String id();
}
