// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

/** A bound camera, as returned by ProcessCameraProvider.bindToLifecycle. */
public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
