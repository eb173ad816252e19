// Stand-in for ML Kit's zoom suggestion options: the callback that applies a suggested zoom ratio.
package com.google.mlkit.vision.barcode;

public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
