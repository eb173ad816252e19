// Stand-in for Gson's ReflectionHelper under its shrunk name; b hands on to gson's constructorToString.
package u6;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

public final class c_2 {
    public static final l5.wd a = new l5.wd();

    private c_2() {
    }

    public static String b(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
