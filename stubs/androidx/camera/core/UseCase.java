// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

/**
 * Base of Preview, ImageAnalysis and ImageCapture. ProcessCameraProvider attaches a use case to the
 * stand-in camera when it is bound (null when unbound) and marks it active while the lifecycle it is
 * bound to is at least STARTED; a use case works only while it is both (isLive). Its images are cut
 * to the ViewPort of the UseCaseGroup it was built into (none: the whole input image).
 */
public abstract class UseCase {
    volatile ViewPort viewPort;
    private volatile Camera camera;
    private volatile boolean active;

    public final void attach(Camera camera) {
        this.camera = camera;
        changed();
    }

    public final void setActive(boolean active) {
        this.active = active;
        changed();
    }

    protected final boolean isLive() {
        return camera != null && active;
    }

    /** Called after the binding or the active state changed. */
    protected void changed() {
    }
}
