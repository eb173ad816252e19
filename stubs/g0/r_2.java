// Stand-in for CameraX's auto-exposure states.
package g0;

public enum r_2 { SEARCHING, CONVERGED }
