/*
 * Handles confirmation of the long-picture share dialog. It cuts the activity's selected pages
 * down to the first ten and passes them to the export helper to share.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.activity.PdfPageSortOrDeleteActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.LongPicShareConfirmDialog;

public final class PdfPageShareConfirmListener implements LongPicShareConfirmDialog.OnConfirmListener {
    public final PdfPageSortOrDeleteActivity activity;

    public PdfPageShareConfirmListener(PdfPageSortOrDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Copy the first ten pages before clearing the backing list
        List<ProjectBean.ImageBean> selectedImages = new ArrayList<>(activity.selectedImages.subList(0, 10));
        // Clearing and refilling keeps the same list object, so anything else holding
        // activity.selectedImages sees the trimmed list. The subList call needs at least ten
        // selected items, or it throws IndexOutOfBoundsException.
        activity.selectedImages.clear();
        activity.selectedImages.addAll(selectedImages);
        activity.exportHelper.share(activity.selectedImages, false);
    }
}
