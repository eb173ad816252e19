/*
 * Robolectric tests that drive MultiCallbackHandler, DispatchTask and DeferredValue kinds with
 * small inline implementations and check what reaches them. They cover surface sizing for a
 * request, job failure reaching a completer, frames reaching their owner, observer removal by
 * camera key, capture and result dispatch by operation key, output routing, and deferred work. The
 * last test checks that only a RuntimeException fails an init future.
 */
package app.handlers;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import app.task.*;
import camera.*;
import io.flutter.view.TextureRegistry;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the android.view.Surface and SurfaceTexture classes that the first test
 * builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPipeTest {
    /**
     * Shared log of what the callbacks received; assertions read it by position.
     */
    final List<Object> got = new ArrayList<>();

    @Test
    public void surfaceRequestGetsASurfaceOfItsSize() {
        Surface surface = new Surface(new SurfaceTexture(0));
        var request = new a0.l2_2(new Size(640, 480));
        new MultiCallbackHandler(null, new TextureRegistry.SurfaceProducer() {
            public void setCallback(Callback callback) { got.add(callback); }
            public void setSize(int width, int height) { got.add(width + "x" + height); }
            public Surface getSurface() { return surface; }
        }).d(request);
        // Something is logged before the size, so the 640x480 size from the request must be the
        // second entry.
        assertEquals("640x480", got.get(1));
        assertSame(surface, request.surface);
    }

    @Test
    public void jobCompletionAndReaderCountReachTheirOwners() {
        var job = new k9.n1_2();
        var completer = new z0.i_2();
        // k returns a label and ties the completer to the job, so failing the job afterwards must
        // reach completer.failure.
        assertEquals("Job.asListenableFuture", new MultiCallbackHandler(0, job).k(completer));
        var failure = new IllegalStateException();
        job.complete(failure);
        assertSame(failure, completer.failure);
        var owner = new a0.q1_2();
        var frame = new Frame(g0.s_2.INACTIVE, g0.r_2.SEARCHING);
        new MultiCallbackHandler(3, owner).b(() -> frame);
        // One supplied frame must be recorded once and held by the owner as its only taken frame.
        assertEquals(1, owner.c);
        assertEquals(List.of(frame), owner.taken);
    }

    @Test
    public void pipeTasksDeliverByTheOperationsKey() {
        var state = new androidx.lifecycle.z_2();
        androidx.lifecycle.a0_2 observer = got::add;
        state.observers.add(observer);
        var cameras = new ArrayList<>(List.of(new CameraEntry("1", state)));
        // Key "0" matches no camera entry, so the observer stays; key "1" matches, and the
        // observer is removed.
        new DispatchTask(cameras, observer, "0", 6).run();
        assertEquals(1, state.observers.size());
        new DispatchTask(cameras, observer, "1", 6).run();
        assertEquals(0, state.observers.size());
        var dispatcher = new CaptureDispatcher() {
            public void deliverCapture(String key, capture.CaptureObserver o) { got.add(key); }
            public void deliverResult(String key, futures.ResultFuture f) { got.add(key + "!"); }
        };
        new DispatchTask(dispatcher, null, new graph.GraphOperation("7"), new capture.CaptureObserver() {}, 8).run();
        new DispatchTask(dispatcher, null, new graph.GraphOperation("8"), new futures.ResultFuture() {}, 9).run();
        new DispatchTask((pipe.OutputRouter) (surface, stream) -> got.add(stream.getKey()), null, Map.entry("s", 1), 12).run();
        // Operations with ids 7 and 8 arrive under "operation:7" and "operation:8", the latter
        // suffixed "!" by deliverResult; the router logs the entry key "s".
        assertEquals(List.of("operation:7", "operation:8!", "s"), got);
        // The runner joins the key "w" and the request's 2, giving "w2".
        assertEquals("w2", new DeferredValue(new work.WorkRunner((id, mode) -> id + mode), (work.WorkKey) () -> "w",
                new work.WorkRequest(2), 9).invoke());
    }

    @Test
    public void onlyARuntimeExceptionFailsTheInitFuture() {
        var future = new concurrent.FutureCompleter();
        var ok = new processing.GlSurfaceProcessor(range -> { });
        // An initializer that returns normally completes the future with no error.
        new DispatchTask(ok, new core.ColorRange(), future).run();
        assertTrue(future.done && future.error == null);
        var open = new concurrent.FutureCompleter();
        var broken = new processing.GlSurfaceProcessor(range -> { throw new AssertionError(); });
        // An Error such as AssertionError escapes run and leaves the future unfinished, unlike a
        // RuntimeException.
        assertThrows(AssertionError.class, () -> new DispatchTask(broken, null, open).run());
        assertFalse(open.done);
    }
}
