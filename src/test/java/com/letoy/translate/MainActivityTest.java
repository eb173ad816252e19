/*
 * Starts MainActivity under Robolectric and sends a capabilities request straight through its
 * engine messenger, expecting the reply map's enabled entry to be true.
 */
package com.letoy.translate;

import static org.junit.Assert.assertEquals;

import io.flutter.embedding.engine.DartMessenger;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndAnswersCapabilitiesFromTheManifest() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DartMessenger.Reply reply = activity.engine.messenger.send("letoy/macaupass", "capabilities", null);
        assertEquals(Boolean.TRUE, ((Map<?, ?>) reply.value).get("enabled"));
    }
}
