// Stand-in for camera-pipe's session settings: the requested operating mode.
package camera;

public final class SessionSettings {
    public final int operatingMode;

    public SessionSettings(int operatingMode) {
        this.operatingMode = operatingMode;
    }
}
