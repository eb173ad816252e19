// Stand-in for camera-pipe's graph operation: named by its id.
package graph;

public final class GraphOperation {
    public final String id;

    public GraphOperation(String id) {
        this.id = id;
    }
}
