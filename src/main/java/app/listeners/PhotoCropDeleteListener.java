/*
 * Handles the retake and delete choices of the delete dialog on PhotoCropActivity, working over
 * imageList and imageBeans. Retake replays a click on the reshoot-or-add button 300 ms later.
 * Delete removes the current page from both lists at one index, clamps currentIndex, hides the
 * delete icon once one page or fewer remains, updates the page info and reapplies the new current
 * page's rotation.
 */
package app.listeners;

import android.view.View;

import app.config.Config;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.CuttingDeleteDialog;

public class PhotoCropDeleteListener implements CuttingDeleteDialog.ActionListener {
    public final PhotoCropActivity activity;

    public PhotoCropDeleteListener(PhotoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetake() {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                // call on click, to re-shot current image
                activity.mTvReShotOrAdd.callOnClick();
                int configMode = Config.mode;
            }
        };
        activity.mTvReShotOrAdd.postDelayed(command, 300L);

    }

    @Override
    public void onDelete() {
        int configMode = Config.mode;
        // further checks if current index exists
        if (activity.currentIndex >= 0
                && (activity.currentIndex < activity.imageList.size() || activity.currentIndex < activity.imageBeans.size())) {

            // remove current index and update all the list
            activity.imageList.remove(activity.currentIndex);
            activity.imageBeans.remove(activity.currentIndex);

            activity.isDeleteMode = true;

            // keep the current index in range
            if (activity.currentIndex >= activity.imageList.size()) {
                // With two pages at index 1, deleting leaves one page, so currentIndex drops to 0
                // and the delete icon is then hidden.
                activity.currentIndex = activity.imageList.size() - 1;
            }

            // hide delete option when only one image remains
            if (activity.imageList.size() <= 1) {
                activity.ivDelete.setVisibility(View.INVISIBLE);
            }

            activity.updatePageInfo(activity.imageList);

            // Apply rotation
            ProjectBean.ImageBean imageBean = activity.imageBeans.get(activity.currentIndex);
            // The rotation applied belongs to the page that moved into currentIndex, so the
            // preview matches that page.
            activity.applyRotation(imageBean.getRotateDegree());
        }
    }


}
