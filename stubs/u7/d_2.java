// Stand-in for Flutter's activity plugin binding implementation: a is the activity.
package u7;

import android.app.Activity;

public final class d_2 implements b8.b_2 {
    public final Activity a;

    public d_2(Activity activity) {
        this.a = activity;
    }
}
