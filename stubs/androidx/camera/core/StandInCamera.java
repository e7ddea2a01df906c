// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The one back camera of the stand-in: zoom 1x..4x, a torch, fixed focus. Zoom and torch requests
 * are recorded in the zoom and torch states (read them through getCameraInfo()).
 */
public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    static final float MIN_ZOOM = 1f;
    static final float MAX_ZOOM = 4f;

    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new Zoom(MIN_ZOOM));
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public boolean hasFlashUnit() {
        return true;
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        // The action is ignored; focus always succeeds.
        return new DoneFuture<>(new FocusMeteringResult(true));
    }

    @Override
    public ListenableFuture<Void> cancelFocusAndMetering() {
        return new DoneFuture<>(null);
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        publish(torchState, torch ? 1 : 0);
        return new DoneFuture<>(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        // Out-of-range ratios are clamped to 1x..4x and succeed, unlike CameraX, where the future
        // fails with IllegalArgumentException and the zoom stays unchanged.
        publish(zoomState, new Zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, ratio))));
        return new DoneFuture<>(null);
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        // A linear zoom outside 0..1 is clamped too, where CameraX fails the future.
        return setZoomRatio(MIN_ZOOM + Math.max(0f, Math.min(1f, linearZoom)) * (MAX_ZOOM - MIN_ZOOM));
    }

    private static <T> void publish(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    private static final class Zoom implements ZoomState {
        private final float ratio;

        Zoom(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            return MAX_ZOOM;
        }

        @Override
        public float getMinZoomRatio() {
            return MIN_ZOOM;
        }

        @Override
        public float getLinearZoom() {
            return (ratio - MIN_ZOOM) / (MAX_ZOOM - MIN_ZOOM);
        }
    }
}
