// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

public abstract class MeteringPointFactory {
    MeteringPointFactory(float width, float height) {
    }

    public final MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint();
    }
}
