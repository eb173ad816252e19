/*
 * Checks that a reply marks responder handled only for a JSON object whose handled is true. It
 * also checks that DispatchTask delivers to a PendingRequest only while its currentKey equals the
 * task's key.
 */
package app.handlers;

import static org.junit.Assert.*;

import app.task.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyEventTest {
    final f0.e_2 responder = new f0.e_2();

    boolean handled(Object reply) {
        // Nests the responder in two type-0 handlers and sends the reply to the outer one.
        new MultiCallbackHandler(0, new MultiCallbackHandler(0, responder)).reply(reply);
        return responder.handled;
    }

    @Test
    public void onlyHandledTrueIsHandled() throws Exception {
        assertTrue(handled(new org.json.JSONObject("{\"handled\":true}")));
        assertFalse(handled(null) || handled(new org.json.JSONObject()));
    }

    @Test
    public void deliversOnlyWhileTheKeyMatches() {
        var reply = new io.flutter.embedding.engine.DartMessenger.Reply();
        var request = new PendingRequest("a", reply);
        // Key b does not match the request's a, so x must not reach the reply; y reaches it once
        // the keys match.
        new DispatchTask("b", request, "x", 3).run();
        request.currentKey = "b";
        new DispatchTask("b", request, "y", 3).run();
        assertEquals("y", reply.value);
    }
}
