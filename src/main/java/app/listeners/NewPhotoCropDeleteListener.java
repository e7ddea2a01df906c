/*
 * Handles the retake and delete choices of the delete dialog on NewPhotoCropActivity. Retake
 * replays a click on the reshoot button after 300 ms. Delete drops the current page from
 * originalImages and imageList together, keeps currentIndex in range, refreshes the page controls
 * and reapplies the rotation of whichever page is now current.
 */
package app.listeners;

import android.view.View;

import app.config.Config;
import pdf.scanner.pdf.reader.image.scan.activity.NewPhotoCropActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.CuttingDeleteDialog;

public class NewPhotoCropDeleteListener implements  CuttingDeleteDialog.ActionListener{
    public final NewPhotoCropActivity activity;

    public NewPhotoCropDeleteListener(NewPhotoCropActivity activity) {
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
        if (activity.currentIndex >= 0
                && (activity.currentIndex < activity.originalImages.size() ||activity.currentIndex < activity.imageList.size())) {
            // Both lists lose the same index, so they stay aligned page for page.
            activity.originalImages.remove(activity.currentIndex);
            activity.imageList.remove(activity.currentIndex);
            activity.deleteMode=true;
            //keep the current index in range
            if(activity.currentIndex>=activity.originalImages.size()){
                // With three pages, deleting index 2 leaves two pages, so currentIndex becomes 1.
                activity.currentIndex=activity.originalImages.size()-1;
            }
            if (activity.originalImages.size() <= 1) {
                activity.ivDelete.setVisibility(View.INVISIBLE);
            }
            activity.updatePageControls(activity.originalImages);
            // rotate again after refreshing
            ProjectBean.ImageBean imageBean = activity.imageList.get(activity.currentIndex);
            // The rotation comes from the bean now at currentIndex, not from the deleted one.
            activity.applyRotation(imageBean.getRotateDegree());
        }
    }


}
