// Stand-in for mobile_scanner's plugin: k is its scanner.
package p7;

public final class v_2 {
    public final q_2 k;

    public v_2(q_2 scanner) {
        this.k = scanner;
    }
}
