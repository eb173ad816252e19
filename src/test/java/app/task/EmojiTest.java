/*
 * Runs an EmojiLoaderTask through DispatchTask on a one-thread pool. The test itself is the
 * callback, so got collects either the loaded value or the failure message.
 */
package app.task;

import static org.junit.Assert.*;

import android.content.pm.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest implements support.LoadCallback {
    final List<Object> got = new ArrayList<>();
    final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    public void onLoaded(Object font) { got.add(font); }
    public void onFailed(Throwable e) { got.add(e.getMessage()); }

    void load() {
        new DispatchTask(new loading.EmojiLoaderTask(RuntimeEnvironment.getApplication()), this, executor, 7).run();
    }

    @Test
    public void loadsOnTheExecutor() throws Exception {
        var font = new ResolveInfo();
        font.providerInfo = new ProviderInfo();
        font.providerInfo.authority = "fonts";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent("androidx.content.action.LOAD_EMOJI_FONT"), font);
        load();
        // awaitTermination returns before 5 seconds only once the pool has been shut down and its
        // work has finished.
        executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(List.of("fonts"), got);
    }

    @Test
    public void noFontProviderFails() {
        load();
        // Without a resolvable font provider the failure is already recorded when load returns,
        // and the pool is shut down as well.
        assertEquals(List.of("EmojiCompat font provider not available on this device."), got);
        assertTrue(executor.isShutdown());
    }
}
