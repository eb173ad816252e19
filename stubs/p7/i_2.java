// Stand-in for mobile_scanner's single-image success handler: f hands the barcodes to the sink.
package p7;

public final class i_2 {
    public final t_2 sink;

    public i_2(t_2 sink) {
        this.sink = sink;
    }

    public void f(Object barcodes) {
        sink.c(barcodes);
    }
}
