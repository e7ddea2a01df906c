/*
 * Observable source that renders the PDF at the FileBean's path into images and emits the result
 * once to the subscriber.
 */
package app.pdf.callbacks;

import java.io.File;
import java.util.Objects;

import app.image.filter.AppUtils;
import app.image.filter.PdfCreator;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

public final class DecryptPdfCallback implements rx.Observable.OnSubscribe {
    @Override
    public final void call(Object obj) {
        MainActivity mainActivity = this.activity;
        FileBean fileBean = this.file;
        rx.Observer observer = (rx.Subscriber) obj;
        Objects.requireNonNull(mainActivity);
        try {
            observer.onNext(PdfCreator.renderPdfToImages(mainActivity, new File(fileBean.getFilePath())));
        } catch (SecurityException unused) {
            AppUtils.showToast(R.string.encrypt_pdf);
            mainActivity.progressDialog.dismiss();
        }
    }

    public DecryptPdfCallback(MainActivity mainActivity, FileBean fileBean) {
        this.activity = mainActivity;
        this.file = fileBean;
    }

    public final MainActivity activity;
    public final FileBean file;
}
