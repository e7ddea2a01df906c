// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import android.util.Rational;

/** Accepted and not applied: the stand-in's frames are not cropped to it (their crop rect is the whole input image). */
public final class ViewPort {
    public static final int FILL_CENTER = 1;

    ViewPort() {
    }

    public static final class Builder {
        public Builder(Rational aspectRatio, int scaleType) {
        }

        public ViewPort build() {
            return new ViewPort();
        }
    }
}
