// Stand-in for camera-pipe's result future.
package futures;

public interface ResultFuture {
}
