// Stand-in for camera-pipe's session configuration source: each part is computed lazily.
package session;

import java.util.Map;

import kotlin.Lazy;

public final class CaptureConfigSource {
    public final Lazy<camera.FeatureFlag> featureState;
    public final Lazy<camera.SessionSettings> settings;
    public final Lazy<Map<?, ?>> parameters;
    public final Lazy<Map<?, ?>> tags;

    public CaptureConfigSource(Lazy<camera.FeatureFlag> featureState, Lazy<camera.SessionSettings> settings,
            Lazy<Map<?, ?>> parameters, Lazy<Map<?, ?>> tags) {
        this.featureState = featureState;
        this.settings = settings;
        this.parameters = parameters;
        this.tags = tags;
    }
}
