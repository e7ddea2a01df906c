// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/** Zoom, torch and focus requests; the stand-in records zoom and torch in its CameraInfo. */
public interface CameraControl {
    ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action);

    ListenableFuture<Void> cancelFocusAndMetering();

    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> setLinearZoom(float linearZoom);
}
