// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

/** A focus request at one point; the stand-in camera has a fixed focus, so every request succeeds. */
public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    FocusMeteringAction() {
    }

    public static class Builder {
        public Builder(MeteringPoint point) {
        }

        public Builder(MeteringPoint point, int meteringMode) {
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
