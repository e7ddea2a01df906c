/*
 * Receives the output of a filter run for the current page of PhotoFilterActivity, stores a
 * screen-fitted copy in that page's bean and refreshes its pager item. For filter index 2 it also
 * resets the page's contrast, sharpen and parameter state, and takes brightness from the unscaled
 * picture's mean colour. Every call then reloads the adjustment controls from the bean.
 */
package app.listeners;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

import app.image.filter.FilterApplier;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoFilterActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class PhotoFilterBitmapCallback implements FilterApplier.FilterCallback {
    public final PhotoFilterActivity activity;

    public PhotoFilterBitmapCallback(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFiltered(Bitmap filteredBitmap) {
        PhotoFilterActivity activity = this.activity;
        int maxWidth = activity.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPxUnchecked(activity, 32.0f);
        // The box is the screen width minus 32dp by three quarters of the screen height, divided
        // into quarters first, so 2400 px gives 600 × 3 = 1800.
        int maxHeight = activity.getResources().getDisplayMetrics().heightPixels / 4 * 3;
        
        // Scale the filtered bitmap
        Bitmap scaledFiltered = activity.scaleBitmap(maxWidth, maxHeight, filteredBitmap);

        // Update UI
        activity.imageBeans.get(activity.currentIndex).setEditFilterBitmap(scaledFiltered);
        activity.pagerAdapter.notifyItemChanged(activity.currentIndex);

        // Adjust default values for filter index 2 from the bitmap's mean colour
        ProjectBean.ImageBean bean = activity.imageBeans.get(activity.currentIndex);
        if (bean.getFilterIndex() == 2) {
            Mat mat = new Mat(filteredBitmap.getHeight(), filteredBitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            // bitmapToMat yields RGBA channels, so val[0] below is the mean of red.
            Utils.bitmapToMat(filteredBitmap, mat);
            
            // Calculate mean
            double[] meanValues = Core.mean(mat).val;
            // The Mat is released right after the mean because only the channel averages are kept.
            mat.release();
            int meanRed = (int) meanValues[0];
            double meanGreen = meanValues[1];
            double meanBlue = meanValues[2];

            int contrastDefault = 50;
            ProjectBean.ImageBean imgBean = activity.imageBeans.get(activity.currentIndex);
            imgBean.setContrast(contrastDefault);
            // Brightness is the red mean truncated to an int, so 127.8 becomes 127.
            imgBean.setBrightness(meanRed);
            imgBean.setSharpen(100);
            imgBean.setOpenFilterParameterState(0);
        }

        activity.loadAdjustments();
    }
}
