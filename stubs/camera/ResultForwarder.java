// Stand-in for camera-pipe's result forwarder: target is the completer it forwards to.
package camera;

public final class ResultForwarder {
    public final concurrent.FutureCompleter target;

    public ResultForwarder(concurrent.FutureCompleter target) {
        this.target = target;
    }
}
