// Stand-in for a work request: options.mode is how the work is asked for.
package work;

public final class WorkRequest {
    public final Options options;

    public WorkRequest(int mode) {
        this.options = new Options(mode);
    }

    public static final class Options {
        public final int mode;

        Options(int mode) {
            this.mode = mode;
        }
    }
}
