// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    /** 1 while the torch is on, 0 while it is off. */
    LiveData<Integer> getTorchState();

    boolean hasFlashUnit();
}
