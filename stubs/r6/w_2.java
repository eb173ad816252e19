// Stand-in for Gson's UnsafeAllocator entry under its shrunk name; hands on to gson's own allocator.
package r6;

import com.google.gson.internal.UnsafeAllocator;

public final class w_2 {
    public static final w_2 a = new w_2();

    public Object a(Class<?> type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
