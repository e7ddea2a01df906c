/*
 * Handles the result of a project PDF export on the UI thread. A missing path shows an error;
 * otherwise it opens the PDF preview screen for the produced file. It passes the view type 0
 * pages, the file bean chosen by where the project was opened from, the output path and the
 * isPdfProjectJump flag. The preview is started for a result with request code 12913, and progress
 * updates are ignored.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.image.filter.ProjectExporter;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;

public class PdfProjectExportCallback implements ProjectExporter.ExportProgressListener {

    private final PdfProjectActivity activity;

    public PdfProjectExportCallback(PdfProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinished(boolean watermarked, final String path) {
        // Everything is posted to the UI thread because the handler shows a toast or starts an
        // activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed export (no path) shows the export error and opens no preview.
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(activity, R.string.export_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Class> list = PdfProjectActivity.shareAndPreviewActivities;
                ArrayList parcelableExtra = new ArrayList();
                // Built from the activity's own imageList, so unlike the export copy it keeps the
                // second entry of a double-sided first page when that entry has view type 0.
                if (activity.imageList != null && activity.imageList.size() > 0) {
                    for (int i = 0; i < activity.imageList.size(); i++) {
                        if (activity.imageList.get(i).getViewType() == 0) {
                            parcelableExtra.add(activity.imageList.get(i));
                        }
                    }
                }
                Intent intent = new Intent(activity, PdfPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("projectData", parcelableExtra);
                // fromHome selects homeFileBean; otherwise currentFileBean is sent.
                if (activity.fromHome) {
                    bundle.putSerializable("fileData", activity.homeFileBean);
                } else {
                    bundle.putSerializable("fileData", activity.currentFileBean);
                }
                intent.putExtras(bundle);

                intent.putExtra("path", path);
                intent.putExtra("isPdfProjectJump", true);

                activity.startActivityForResult(intent, 12913);

            }
        });
    }
}
