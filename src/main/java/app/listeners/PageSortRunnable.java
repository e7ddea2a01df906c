/*
 * Saves the page list captured at construction through AppUtils.savePageList, with the
 * sort-or-delete activity as context, when run.
 */
package app.listeners;

import java.util.List;
import java.util.Objects;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPageSortOrDeleteActivity;

public final class PageSortRunnable implements Runnable {
    public final PdfPageSortOrDeleteActivity activity;
    /**
     * Held by reference, so changes made to the list between construction and run are included in
     * the save.
     */
    public final List list;

    public PageSortRunnable(PdfPageSortOrDeleteActivity pdfPageSortOrDeleteActivity, List list) {
        this.activity = pdfPageSortOrDeleteActivity;
        this.list = list;
    }

    @Override
    public final void run() {
        PdfPageSortOrDeleteActivity pdfPageSortOrDeleteActivity = this.activity;
        List list = this.list;
        Objects.requireNonNull(pdfPageSortOrDeleteActivity);
        AppUtils.savePageList(pdfPageSortOrDeleteActivity, list);
    }
}
