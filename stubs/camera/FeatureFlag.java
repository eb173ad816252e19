// Stand-in for camera-pipe's feature flag.
package camera;

public interface FeatureFlag {
    boolean isEnabled();
}
