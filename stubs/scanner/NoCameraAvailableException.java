// Stand-in for mobile_scanner's NoCameraAvailableException.
package scanner;

public final class NoCameraAvailableException extends Exception {
}
