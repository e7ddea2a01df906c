/*
 * Turns a saved project into a PDF. exportProject shows a cancellable progress dialog, parses the
 * page list from JSON, chooses one image file per exported page, and hands the list to a
 * background PdfCreator. ProjectExportCallback brings PdfCreator's events back: it posts dialog
 * updates to the view and passes progress and any non-empty final path, with the project bean and
 * parsed pages, to the caller's listener. Cancelling only clears the creator's listener, so the
 * PDF is still written but no further events arrive.
 */
package app.image.filter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean.ImageBean;

public class ProjectExporter {

    /**
     * The latest export's creator; cancel reaches it through this field, and each new export
     * replaces it.
     */
    public PdfCreator creator;

    public interface ExportProgressListener {
        void onFinished(boolean watermarked, String path);

        void onProgress(int i2);
    }

    public interface ProjectExportListener {
        void onFinished(boolean watermarked, String path, FileBean fileBean, List<ImageBean> list);

        void onProgress(int i2);
    }

    /**
     * Bridges one export's PdfCreator events to its dialog and ProjectExportListener; its methods
     * run on the export thread.
     */
    public class ProjectExportCallback implements PdfCreator.PdfExportListener {

        public final View view;

        public final LoadingDialog dialog;

        public final ProjectExportListener listener;

        public final FileBean bean;

        public final List images;

        /**
         * Posted to the view so the dialog is dismissed on the view's thread.
         */
        public class DismissRunnable implements Runnable {

            public final ProjectExportCallback callback;

            public DismissRunnable(ProjectExportCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                this.callback.dialog.dismiss();
            }
        }

        /**
         * Carries one progress value to the dialog on the view's thread.
         */
        public class ProgressRunnable implements Runnable {

            public final ProjectExportCallback callback;

            public final int progress;

            public ProgressRunnable(ProjectExportCallback callback, int i2) {
                this.callback = callback;
                this.progress = i2;
            }

            @Override
            public void run() {
                this.callback.dialog.setProgress(this.progress);
            }
        }

        public ProjectExportCallback(ProjectExporter exporter, View view2, LoadingDialog dialog, ProjectExportListener listener, FileBean fileBean, List list) {
            this.view = view2;
            this.dialog = dialog;
            this.listener = listener;
            this.bean = fileBean;
            this.images = list;
        }

        @Override
        public void onProgress(int i2) {
            this.view.post(new ProgressRunnable(this, i2));
            ProjectExportListener listener = this.listener;
            if (listener != null) {
                listener.onProgress(i2);
            }
        }

        @Override
        public void onFinished(boolean watermarked, String path) {
            // Posted for failures too, so the dialog never stays open after a finish.
            this.view.post(new DismissRunnable(this));
            ProjectExportListener listener = this.listener;
            // A failed export (no path) shows the export error and reaches no listener.
            if (TextUtils.isEmpty(path)) {
                AppUtils.showToast(R.string.export_error);
            } else if (listener != null) {
                listener.onFinished(watermarked, path, this.bean, this.images);
            }
        }
    }

    /**
     * Reads the page list from the JSON file at fileBean's path and starts a background
     * PdfCreator; useAntiPath prefers a page's anti-variant image when it has one.
     */
    public void exportProject(Activity activity, View view, boolean useAntiPath, FileBean fileBean, ProjectExportListener listener) {
        String json;
        LoadingDialog dialog = new LoadingDialog();
        // The null check covers a cancel before any creator has been stored.
        dialog.showProgress(activity, view, new LoadingDialog.CancelCallback() {
            @Override
            public void onCancel() {
                PdfCreator creator = ProjectExporter.this.creator;
                if (creator != null) {
                    creator.listener = null;
                }
            }
        });
        String filePath = fileBean.getFilePath();
        String name = fileBean.getName();
        try {
            json = AppUtils.readString(new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An unreadable file leaves json empty, and Gson returns null for empty input, which
            // the check below catches.
            json = "";
        }
        List<ImageBean> pages = new Gson().fromJson(json, new TypeToken<List<ImageBean>>() {
        }.getType());
        ArrayList<String> imagePaths = new ArrayList<>();
        // Without a page list this closes the dialog and returns before any export starts.
        if (pages == null) {
            dialog.dismiss();
            return;
        }
        // Pick the exported image of each page: signed version first, the anti-variant when requested.
        for (int i = 0; i < pages.size(); i++) {
            // Only entries of view type 0 become PDF pages, and a double-sided card's second entry
            // holds the same merged image as its first; the full parsed list, other types
            // included, still goes to the listener.
            if (pages.get(i).getViewType() == 0 && !(i == 1 && pages.get(0).isDoubleSide())) {
                // Choice per page: the anti path when it exists and useAntiPath is set; otherwise
                // the signature path when it exists; otherwise the filter image path. Example:
                // signature and anti both set with useAntiPath false gives the signature path.
                boolean isEmpty = TextUtils.isEmpty(pages.get(i).getSignaturePath());
                if (isEmpty) {
                    if (TextUtils.isEmpty(pages.get(i).getAntiPath())) {
                        imagePaths.add(pages.get(i).getFilterImagePath());
                    } else if (useAntiPath) {
                        imagePaths.add(pages.get(i).getAntiPath());
                    } else {
                        imagePaths.add(pages.get(i).getFilterImagePath());
                    }
                } else if (TextUtils.isEmpty(pages.get(i).getAntiPath())) {
                    imagePaths.add(pages.get(i).getSignaturePath());
                } else if (useAntiPath) {
                    imagePaths.add(pages.get(i).getAntiPath());
                } else {
                    imagePaths.add(pages.get(i).getSignaturePath());
                }
            }
        }
        // Fixed settings: quality 2 (JPEG 100 and the high label), no watermark, saveType 0
        // (Projects/PDF), and no password, so no encrypted copy is made.
        this.creator = new PdfCreator(activity, name, imagePaths, 595, 841, 2, false, 0);
        // The listener is set before start, so the export thread sees it from the first page.
        this.creator.listener = new ProjectExportCallback(this, view, dialog, listener, fileBean, pages);
        this.creator.start();
    }
}
