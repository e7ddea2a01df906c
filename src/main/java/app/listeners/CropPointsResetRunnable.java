/*
 * Rebuilds the default crop frame for the current image: four corners offset 7 dp from the image
 * view's edges, handed to the polygon crop view and written to both outline fields of the current
 * bean.
 */
package app.listeners;

import android.graphics.PointF;

import java.util.ArrayList;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;

public final class CropPointsResetRunnable implements Runnable {

    private final PhotoCropActivity activity;

    public CropPointsResetRunnable(PhotoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Points go in the order top-left, bottom-left, top-right, bottom-right. The view size is
        // read at call time, so a zero-sized view puts all four points at the 7 dp offset.
        ArrayList<PointF> pointList = new ArrayList<>();
        pointList.add(new PointF(AppUtils.dpToPxUnchecked(activity, 7.0f), AppUtils.dpToPxUnchecked(activity, 7.0f)));
        pointList.add(new PointF(AppUtils.dpToPxUnchecked(activity, 7.0f), activity.mIvImage.getHeight() + AppUtils.dpToPxUnchecked(activity, 7.0f)));
        pointList.add(new PointF(activity.mIvImage.getWidth() + AppUtils.dpToPxUnchecked(activity, 7.0f), AppUtils.dpToPxUnchecked(activity, 7.0f)));
        pointList.add(new PointF(activity.mIvImage.getWidth() + AppUtils.dpToPxUnchecked(activity, 7.0f), activity.mIvImage.getHeight() + AppUtils.dpToPxUnchecked(activity, 7.0f)));

        activity.mPolygonCropView.setPointList(pointList);
        activity.imageBeans.get(activity.currentIndex).setOutlinePoint(pointList);
        activity.imageBeans.get(activity.currentIndex).setTakePhotoOutlinePoint(pointList);
    }
}
