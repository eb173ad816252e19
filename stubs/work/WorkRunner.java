// Stand-in for a work runner: resolver finds the work for an id and mode.
package work;

public final class WorkRunner {
    public final Resolver resolver;

    public WorkRunner(Resolver resolver) {
        this.resolver = resolver;
    }

    public interface Resolver {
        Object resolve(String id, int mode);
    }
}
