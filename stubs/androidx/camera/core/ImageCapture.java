// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import android.util.Size;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Capture use case: takePicture hands the callback, on the executor it gave, a JPEG ImageProxy
 * holding the input image's bytes; onError if the use case is not bound to a started lifecycle, no
 * input image is set or it cannot be read. Builder settings are accepted and not applied.
 */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    ImageCapture() {
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        boolean live = isLive();
        executor.execute(() -> {
            try {
                InputImage photo = live ? InputImage.photo(viewPort) : null;
                if (photo != null) {
                    callback.onCaptureSuccess(photo);
                } else {
                    callback.onError(new ImageCaptureException(live ? "No input image is set"
                            : "Not bound to a started camera", null));
                }
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(e.getMessage(), e));
            }
        });
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
