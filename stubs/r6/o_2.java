// Stand-in for Gson's ObjectConstructor under its shrunk name.
package r6;

public interface o_2 {
    Object c();
}
