// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

/** A point of the preview; the stand-in camera has a fixed focus, so it keeps no coordinates. */
public class MeteringPoint {
    MeteringPoint() {
    }
}
