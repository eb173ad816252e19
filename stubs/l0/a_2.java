// Stand-in for CameraX's ImageAnalysis.Analyzer under its shrunk name.
package l0;

public interface a_2 {
    void a(a0.e2_2 imageProxy);
}
