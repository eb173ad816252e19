// Stand-in for mobile_scanner's event sink to the Dart side: c gets barcodes, f errors.
package p7;

import java.util.ArrayList;
import java.util.List;

public class t_2 implements a9.l_2 {
    public final List<Object> barcodes = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();

    public synchronized void c(Object found) {
        barcodes.add(found);
    }

    @Override
    public synchronized void f(String message) {
        errors.add(message);
    }
}
