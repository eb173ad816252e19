// Stand-in for mobile_scanner's error for zooming while no camera runs.
package p7;

public final class b0_2 extends Exception {
}
