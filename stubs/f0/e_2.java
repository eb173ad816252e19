// Stand-in for Flutter's key-event responder callback: c receives whether the framework handled the event.
package f0;

public final class e_2 {
    public Boolean handled;

    public void c(boolean wasHandled) {
        handled = wasHandled;
    }
}
