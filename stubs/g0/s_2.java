// Stand-in for CameraX's auto-focus states.
package g0;

public enum s_2 { INACTIVE, SCANNING, PASSIVE_FOCUSED, LOCKED_FOCUSED }
