// Stand-in for CameraX's auto-white-balance states.
package g0;

public enum t_2 { SEARCHING, CONVERGED }
