// Stand-in for camera-pipe's operation keys: keyOf derives an operation's key from it.
package pipe;

public final class OperationKeys {
    private OperationKeys() {
    }

    public static String keyOf(graph.GraphOperation operation) {
        return "operation:" + operation.id;
    }
}
