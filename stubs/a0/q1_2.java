// Stand-in for CameraX's safe-close image reader: c counts frames taken under lock a; e reads one.
package a0;

public class q1_2 {
    public final Object a = new Object();
    public int c;
    public final java.util.List<l1_2> taken = new java.util.ArrayList<>();

    public void e(g0.g1_2 reader) {
        l1_2 image = reader.acquireLatestImage();
        if (image != null) taken.add(image);
    }
}
