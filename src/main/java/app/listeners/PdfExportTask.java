/*
 * When the ad flow calls export, builds a PDF from the project's pages. It copies the page list,
 * drops the duplicate entry of a double-sided first page, collects one image path per page of view
 * type 0 and starts a PdfCreator. The creator reports through a DialogExportCallback that links
 * the exporter, the loading dialog over the preview image and a PdfProjectExportCallback. The
 * dialog gets a CancelListener bound to the exporter. A null or empty page list only shows the
 * export error toast.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ads.interstitial.AdCallbackBase;
import app.image.filter.CancelListener;
import app.image.filter.DialogExportCallback;
import app.image.filter.LoadingDialog;
import app.image.filter.PdfCreator;
import app.image.filter.ProjectExporter;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.application.MyApplication;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class PdfExportTask extends AdCallbackBase {

    private final PdfProjectActivity activity;

    public PdfExportTask(PdfProjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void export() {
        System.currentTimeMillis();
        MyApplication app = MyApplication.instance;
        PdfProjectActivity activity = this.activity;
        if (activity.imageList != null && activity.imageList.size() > 0) {
            // exporter.creator is assigned below before start, so the cancel listener and the
            // export callback refer to the one running creator.
            final ProjectExporter exporter = new ProjectExporter();

            ImageView iv = activity.mIvPdfPreview;

            // When the first page is double-sided, both entries hold the one merged image, so the
            // entry at index 1 is left out of a copy; the activity's own list keeps both.
            List<ProjectBean.ImageBean> pages = new ArrayList<>(activity.imageList);
            if (pages.get(0).isDoubleSide()) {
                if (pages.size() > 1) {
                    pages.remove(1);
                }
            }
            PdfProjectExportCallback exportCallback = new PdfProjectExportCallback(activity);
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.showProgress(activity, iv, new CancelListener(exporter));
            List<String> imagePaths = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                // Only view type 0 entries become pages. A non-empty signature path wins over the
                // filter image path, so a signed page is exported in its signed form.
                if (pages.get(i).getViewType() == 0) {
                    if (TextUtils.isEmpty(pages.get(i).getSignaturePath())) {
                        imagePaths.add(pages.get(i).getFilterImagePath());
                    } else {
                        imagePaths.add(pages.get(i).getSignaturePath());
                    }
                }
            }
            // Takes the project name as the file name and the collected paths in page order, with
            // size 595 by 841 and the further settings 1, false and 0.
            PdfCreator pdfCreator = new PdfCreator(activity, activity.projectName, imagePaths, 595, 841, 1, false, 0);
            exporter.creator = pdfCreator;
            pdfCreator.listener = new DialogExportCallback(exporter, iv, loadingDialog, exportCallback);
            pdfCreator.start();
        } else {
            Toast.makeText(activity, R.string.export_error, Toast.LENGTH_SHORT).show();
        }
    }
}
