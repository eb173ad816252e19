/*
 * Checks how MultiCallbackHandler, built with type 18 and a Constructor or with type 0 and a
 * Class, produces an object through c(). It also checks how each failure becomes a
 * RuntimeException whose message and cause are asserted together.
 */
package app.handlers;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class GsonTest {
    /**
     * Its constructor always throws. Invoking it tests the wrapped-exception path, and allocating
     * it with type 0 returns an instance, so that path never runs the constructor.
     */
    public static class Boom {
        public Boom() {
            throw new IllegalStateException();
        }
    }

    static String error(int type, Object target) {
        var e = assertThrows(RuntimeException.class, () -> new MultiCallbackHandler(type, target).c());
        // Joins the message with the cause's simple class name, so one string checks both.
        return e.getMessage() + " " + e.getCause().getClass().getSimpleName();
    }

    @Test
    public void constructorMakesTheObject() throws Exception {
        assertEquals(List.of(), new MultiCallbackHandler(18, ArrayList.class.getConstructor()).c());
    }

    @Test
    public void failuresAreExplained() throws Exception {
        assertEquals("Failed to invoke constructor 'app.handlers.GsonTest$Boom()' with no args IllegalStateException",
                error(18, Boom.class.getConstructor()));
        assertTrue(error(18, java.io.InputStream.class.getConstructor()).endsWith("args InstantiationException"));
        assertTrue(error(18, Collections.class.getDeclaredConstructor()).startsWith("Unexpected IllegalAccessException"));
    }

    @Test
    public void otherwiseTheObjectIsAllocated() {
        assertEquals(Boom.class, new MultiCallbackHandler(0, Boom.class).c().getClass());
        assertTrue(error(0, Class.class).startsWith("Unable to create instance of class java.lang.Class."));
    }
}
