// Stand-in for camera-pipe's camera entry: its id and the live data of its state.
package camera;

public final class CameraEntry {
    private final String id;
    private final androidx.lifecycle.z_2 stateData;

    public CameraEntry(String id, androidx.lifecycle.z_2 stateData) {
        this.id = id;
        this.stateData = stateData;
    }

    public String getId() {
        return id;
    }

    public androidx.lifecycle.z_2 getStateData() {
        return stateData;
    }
}
