// Stand-in for CameraX's CameraRepository: b the cameras by id, c those releasing, d the deinit
// future, e its completer, all under lock a.
package g0;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class m0_2 {
    public final Object a = new Object();
    public final Map<String, e0_2> b = new LinkedHashMap<>();
    public final Set<e0_2> c = new HashSet<>();
    public t5.a_2 d;
    public z0.i_2 e;
}
