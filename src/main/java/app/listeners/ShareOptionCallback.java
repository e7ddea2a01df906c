/*
 * Carries out the two share choices of the project screen. Single-picture sharing rebuilds
 * pdfFiles from the filtered image of each page and passes them to AppUtils.shareImageFiles.
 * Long-picture sharing calls updatePreviewList directly for up to 10 pages, and only after a
 * confirmation dialog above that.
 */
package app.listeners;

import java.io.File;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.LongPicShareConfirmDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.ShareOptionDialog;

public class ShareOptionCallback implements ShareOptionDialog.ShareListener {
    public final PdfProjectActivity activity;

    public ShareOptionCallback(PdfProjectActivity pdfProjectActivity) {
        this.activity = pdfProjectActivity;
    }

    @Override
    public void onSinglePicChosen() {
        PdfProjectActivity pdfProjectActivity = this.activity;
        // pdfFiles is cleared first so files from an earlier share are not sent again; pages
        // without a filtered image path are skipped.
        pdfProjectActivity.pdfFiles.clear();
        for (int i = 0; i < pdfProjectActivity.imageList.size(); i++) {
            String filterImagePath = pdfProjectActivity.imageList.get(i).getFilterImagePath();

            if (filterImagePath != null) {
                File file = new File(filterImagePath);
                pdfProjectActivity.pdfFiles.add(file);

            }
        }

        AppUtils.shareImageFiles(pdfProjectActivity, pdfProjectActivity.pdfFiles);
    }

    @Override
    public void onLongPicChosen() {
        // A null image list makes the long-picture choice do nothing.
        if (this.activity.imageList != null) {
            // The limit is inclusive: 10 pages go straight through, while 11 ask for confirmation
            // first.
            if (this.activity.imageList.size() <= 10) {
                this.activity.updatePreviewList();
                return;
            }

            // more than 10 pages: ask for confirmation before building the long picture
            final PdfProjectActivity pdfProjectActivity = this.activity;
            // The dialog is created once and reused; its listener is set again on every show, so
            // confirming calls updatePreviewList on this activity.
            if (pdfProjectActivity.longPicShareDialog == null) {
                pdfProjectActivity.longPicShareDialog = new LongPicShareConfirmDialog(pdfProjectActivity);
            }

            LongPicShareConfirmDialog longPicShareDialog = pdfProjectActivity.longPicShareDialog;
            longPicShareDialog.listener = () -> pdfProjectActivity.updatePreviewList();
            longPicShareDialog.dialog.show();

        }
    }
}
