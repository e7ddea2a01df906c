// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Rational;

/**
 * The shape a UseCaseGroup's images are cut to: their crop rect is the largest centred rectangle
 * of that shape (FILL_CENTER). As in CameraX, the Builder's second argument is the rotation
 * (Surface.ROTATION_*) the ratio is given in; the stand-in's images are upright at rotation 0, so a
 * ratio given at 90 or 270 degrees is turned (width and height swap).
 */
public final class ViewPort {
    public static final int FILL_CENTER = 1;

    private final Rational aspectRatio;
    private final int rotation;

    ViewPort(Rational aspectRatio, int rotation) {
        this.aspectRatio = aspectRatio;
        this.rotation = rotation;
    }

    /** The crop rect of a width x height image. */
    Rect cropRect(int width, int height) {
        boolean turned = rotation % 2 == 1;
        long w = turned ? aspectRatio.getDenominator() : aspectRatio.getNumerator();
        long h = turned ? aspectRatio.getNumerator() : aspectRatio.getDenominator();
        if (w * height > h * width) {
            int rows = (int) (width * h / w);
            return new Rect(0, (height - rows) / 2, width, (height - rows) / 2 + rows);
        }
        int columns = (int) (height * w / h);
        return new Rect((width - columns) / 2, 0, (width - columns) / 2 + columns, height);
    }

    public static final class Builder {
        private final Rational aspectRatio;
        private final int rotation;

        public Builder(Rational aspectRatio, int rotation) {
            this.aspectRatio = aspectRatio;
            this.rotation = rotation;
        }

        public ViewPort build() {
            return new ViewPort(aspectRatio, rotation);
        }
    }
}
