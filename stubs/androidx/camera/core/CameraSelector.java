// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

/** The stand-in has one camera, so every selector selects it. */
public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    CameraSelector() {
    }

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
