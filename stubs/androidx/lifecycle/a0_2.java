// Stand-in for androidx.lifecycle.Observer under its shrunk name.
package androidx.lifecycle;

public interface a0_2 {
    void a(Object value);
}
