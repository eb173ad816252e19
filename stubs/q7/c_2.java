// Stand-in for mobile_scanner's detection speeds.
package q7;

public enum c_2 { NO_DUPLICATES, NORMAL, UNRESTRICTED }
