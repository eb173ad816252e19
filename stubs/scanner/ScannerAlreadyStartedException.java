// Stand-in for mobile_scanner's ScannerAlreadyStartedException.
package scanner;

public final class ScannerAlreadyStartedException extends Exception {
}
