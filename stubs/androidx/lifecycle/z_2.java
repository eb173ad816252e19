// Stand-in for androidx.lifecycle.LiveData under its shrunk name: i removes an observer.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class z_2 {
    public final List<a0_2> observers = new ArrayList<>();

    public void i(a0_2 observer) {
        observers.remove(observer);
    }
}
