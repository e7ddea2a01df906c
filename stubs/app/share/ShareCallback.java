// Stands in for the watermark listener type of the modified PhotoView copy the app was built with
// (com.github.chrisbanes.photoview.PhotoView.setOnRemoveWatermarkListener): told when the user taps
// the watermark drawn over the image.
package app.share;

public interface ShareCallback {
    /** The user tapped the watermark; the app's own listener may offer to remove it. */
    default void onRemoveWatermark() {
    }
}
