/*
 * Rx source that renders the chosen PDF file into images and emits the result to the subscriber. A
 * SecurityException from rendering shows the encrypt_pdf toast and dismisses the progress dialog,
 * and nothing is emitted.
 */
package app.listeners;

import java.io.File;

import app.image.filter.AppUtils;
import app.image.filter.PdfCreator;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.ImportFileActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

public final class PdfDecryptCallback implements rx.Observable.OnSubscribe {

    private final ImportFileActivity activity;
    private final FileBean fileBean;

    public PdfDecryptCallback(ImportFileActivity activity, FileBean fileBean) {
        this.activity = activity;
        this.fileBean = fileBean;
    }

    @Override
    public final void call(Object obj) {
        FileBean file = this.fileBean;
        rx.Observer callback = (rx.Subscriber) obj;
        try {
            // The file path is read from the bean at subscribe time, not at construction.
            callback.onNext(PdfCreator.renderPdfToImages(activity, new File(file.getFilePath())));
        } catch (SecurityException e) {
            AppUtils.showToast(R.string.encrypt_pdf);
            activity.progressDialog.dismiss();
        }
    }
}
