/*
 * Handles a finished filter on the photo filter screen. It saves the bitmap as a quality-100 PNG,
 * sets it on the current image bean and refreshes that pager item. It then resets the bean's
 * adjustment values from the result and asks the activity to reload its adjustment controls. The
 * filter type given at construction decides the sharpen value.
 */
package app.listeners;

import android.graphics.Bitmap;

import app.image.filter.FilterApplier;
import app.image.filter.ImageUtils;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoFilterActivity;

public final class PhotoFilterResultCallback implements FilterApplier.FilterCallback {

    private final PhotoFilterActivity activity;
    private final int filterType;

    public PhotoFilterResultCallback(PhotoFilterActivity activity, int filterType) {
        this.activity = activity;
        this.filterType = filterType;
    }

    @Override
    public final void onFiltered(Bitmap bitmap) {
        int filterType = this.filterType;

        ImageUtils.save(activity, bitmap, 100, "PNG");
        activity.imageBeans.get(activity.currentIndex).setEditFilterBitmap(bitmap);
        activity.pagerAdapter.notifyItemChanged(activity.currentIndex);


        // The Mat is four-channel 8-bit at the bitmap's size and is filled from the bitmap; it is
        // released as soon as the mean is read.
        Mat image = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);

        Utils.bitmapToMat(bitmap, image);

        // per-channel mean of the filtered image; the first channel becomes the brightness
        org.opencv.core.Scalar mean = Core.mean(image);
        // bitmapToMat yields RGBA, so val[0] is the average red value, truncated into 0..255; e.g.
        // a mean of 127.8 gives brightness 127.
        int brightness = (int) mean.val[0];
        double contrast = mean.val[1];
        double sharpness = mean.val[2];
        image.release();

        // Contrast is always reset to 50; filter type 2 gives sharpen 100, any other type 0, and
        // the parameter panel state goes back to 0.
        activity.imageBeans.get(activity.currentIndex).setContrast(50);
        activity.imageBeans.get(activity.currentIndex).setBrightness(brightness);
        if (filterType == 2) {
            activity.imageBeans.get(activity.currentIndex).setSharpen(100);
        } else {
            activity.imageBeans.get(activity.currentIndex).setSharpen(0);
        }
        activity.imageBeans.get(activity.currentIndex).setOpenFilterParameterState(0);

        activity.loadAdjustments();
    }
}
