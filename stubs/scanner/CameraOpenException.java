// Stand-in for mobile_scanner's CameraOpenException.
package scanner;

public final class CameraOpenException extends Exception {
}
