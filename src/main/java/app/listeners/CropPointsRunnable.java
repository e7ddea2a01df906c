/*
 * Fills the given list with the four corners of the displayed image, shifted by a 7dp margin, and
 * hands that same list to the crop view and to both outline fields of the current image.
 */
package app.listeners;

import android.graphics.PointF;

import java.util.List;
import java.util.Objects;

import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;

public final class CropPointsRunnable implements Runnable {
    public final PhotoCropActivity activity;
    public final List pointList;

    public CropPointsRunnable(PhotoCropActivity photoCropActivity, List list) {
        this.activity = photoCropActivity;
        this.pointList = list;
    }

    @Override
    public final void run() {
        PhotoCropActivity photoCropActivity = this.activity;
        // Points are appended, so the list should start empty to end up holding exactly four.
        List list = this.pointList;
        Objects.requireNonNull(photoCropActivity);
        // corners of the image, offset by the 7dp margin of the crop view
        list.add(new PointF(app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f), app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f)));
        list.add(new PointF(app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f),
                app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f) + photoCropActivity.mIvImage.getHeight()));
        list.add(new PointF(app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f) + photoCropActivity.mIvImage.getWidth(),
                app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f)));
        list.add(new PointF(app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f) + photoCropActivity.mIvImage.getWidth(),
                app.image.filter.AppUtils.dpToPx(photoCropActivity, 7.0f) + photoCropActivity.mIvImage.getHeight()));
        // The same list instance goes to the view and to both outline setters of the bean at
        // currentIndex.
        photoCropActivity.mPolygonCropView.setPointList(list);
        photoCropActivity.imageList.get(photoCropActivity.currentIndex).setOutlinePoint(list);
        photoCropActivity.imageList.get(photoCropActivity.currentIndex).setTakePhotoOutlinePoint(list);
    }
}
