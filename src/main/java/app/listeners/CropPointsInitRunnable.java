/*
 * Sets the crop polygon of the current image to four corners framing the image view, each offset 7
 * dp from the view's top-left origin. It stores the same list as both outline-point fields of the
 * current image bean. It must run after the image view has been laid out, because its width and
 * height give the right and bottom corners.
 */
package app.listeners;

import android.graphics.PointF;

import java.util.ArrayList;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;

public final class CropPointsInitRunnable implements Runnable {

    private final PhotoCropActivity activity;

    public CropPointsInitRunnable(PhotoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Corners are added top-left, bottom-left, top-right, bottom-right; e.g. a 300×400 px view
        // where 7 dp is 14 px gives (14,14), (14,414), (314,14), (314,414).
        ArrayList<PointF> list = new ArrayList<>();
        float x = AppUtils.dpToPxUnchecked(activity, 7.0f);
        float y = AppUtils.dpToPxUnchecked(activity, 7.0f);
        list.add(new PointF(x, y));
        float x1 = AppUtils.dpToPxUnchecked(activity, 7.0f);
        float y1 = activity.mIvImage.getHeight() + AppUtils.dpToPxUnchecked(activity, 7.0f);
        list.add(new PointF(x1, y1));
        float x2 = activity.mIvImage.getWidth() + AppUtils.dpToPxUnchecked(activity, 7.0f);
        float y2 = AppUtils.dpToPxUnchecked(activity, 7.0f);
        list.add(new PointF(x2, y2));
        float x3 = activity.mIvImage.getWidth() + AppUtils.dpToPxUnchecked(activity, 7.0f);
        float y3 = activity.mIvImage.getHeight() + AppUtils.dpToPxUnchecked(activity, 7.0f);
        list.add(new PointF(x3, y3));
        activity.mPolygonCropView.setPointList(list);
        activity.imageBeans.get(activity.currentIndex).setOutlinePoint(list);
        activity.imageBeans.get(activity.currentIndex).setTakePhotoOutlinePoint(list);
    }
}
