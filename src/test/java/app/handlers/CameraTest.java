/*
 * Plain JUnit tests for camera plumbing: two shutdown requests sharing one release, and a frame
 * queue that keeps the latest three settled frames and closes the rest. Others check that an error
 * wins over a result list, that released processors still log both callbacks, and that an
 * initialize RuntimeException fails the future. The session helper shows settings mode reaching
 * the factory only while the feature flag is on.
 */
package app.handlers;

import static g0.r_2.*;
import static g0.s_2.*;
import static org.junit.Assert.*;

import a0.*;
import app.task.*;
import camera.*;
import java.util.*;
import org.junit.Test;

public class CameraTest {
    final concurrent.FutureCompleter future = new concurrent.FutureCompleter();
    final List<Object> got = new ArrayList<>();

    @Test
    public void shutdownsShareOneDeinit() {
        var repo = new g0.m0_2();
        var camera = new g0.e0_2();
        repo.b.put("0", camera);
        z0.i_2 done = new z0.i_2(), done2 = new z0.i_2();
        var shutdown = new MultiCallbackHandler(1, new d0_2(repo, Runnable::run, null));
        shutdown.k(done);
        shutdown.k(done2);
        // The repository is emptied at once, but neither completer finishes until the camera's
        // release completes.
        assertFalse(done.isDone() || done2.isDone() || !repo.b.isEmpty());
        camera.released.b(null);
        assertTrue(done.isDone() && done2.isDone());
    }

    @Test
    public void queuesAtMostThreeSettledFrames() {
        var queue = new j2_2();
        queue.d = new r0_2();
        var f = List.of(new Frame(LOCKED_FOCUSED, CONVERGED), new Frame(PASSIVE_FOCUSED, CONVERGED),
                new Frame(LOCKED_FOCUSED, CONVERGED), new Frame(LOCKED_FOCUSED, CONVERGED),
                new Frame(SCANNING, CONVERGED), new Frame(LOCKED_FOCUSED, SEARCHING));
        var reader = new MultiCallbackHandler(4, new s0_2(queue));
        for (var each : f) reader.b(() -> each);
        reader.b(() -> new e2_2(f.get(5), () -> 0));
        // Four settled frames arrive, so the oldest, frame 0, is evicted. The queue holds the
        // newest first.
        assertEquals(List.of(f.get(3), f.get(2), f.get(1)), List.copyOf(queue.b));
        // Frame 0 is closed on eviction. Frame 4 (scanning) and frame 5 (searching) are closed
        // instead of queued, and frame 5 is closed twice because it also arrives wrapped in e2_2.
        assertEquals(List.of(1, 0, 0, 0, 1, 2), f.stream().map(each -> each.closed).toList());
    }

    @Test
    public void anErrorWinsOverTheList() {
        var e = new Exception();
        new DispatchTask(e, new ResultForwarder(future), got, 5).run();
        // Given both an error and a list, kind 5 completes the future with the error.
        assertSame(e, future.error);
    }

    @Test
    public void releasedProcessorsWait() {
        var gl = new processing.GlSurfaceProcessor(null);
        gl.released = true;
        Runnable wait = () -> got.add(1), vsync = () -> got.add(2);
        new DispatchTask(gl, wait, vsync, 10).run();
        new DispatchTask(new dual.DualGlProcessor(null), wait, vsync, 14).run();
        // Across the two released processors, exactly 1 and then 2 are logged.
        assertEquals(List.of(1, 2), got);
    }

    @Test
    public void initializeFailureFailsTheFuture() {
        var e = new RuntimeException();
        new DispatchTask(new dual.DualGlProcessor(r -> { throw e; }), null, future).run();
        assertSame(e, future.error);
    }

    static Object session(boolean enabled, int mode) {
        // Builds the config source from lazy values for the flag and a SessionSettings of the
        // given mode. It returns the factory's "mode hasSettings" string.
        return new DeferredValue(new session.CaptureConfigSource(kotlin.LazyKt.lazyOf((FeatureFlag) () -> enabled),
                kotlin.LazyKt.lazyOf(new SessionSettings(mode)), kotlin.LazyKt.lazyOf(null), kotlin.LazyKt.lazyOf(null)),
                (pipe.SessionFactory) (m, s, fast, h, c, p, t) -> m + " " + (s != null), null, 1).invoke();
    }

    @Test
    public void settingsCountOnlyWhileEnabled() {
        // With the flag off, mode 0 and no settings reach the factory even though 5 was set; with
        // it on, both arrive.
        assertEquals("0 false", session(false, 5));
        assertEquals("5 true", session(true, 5));
    }
}
