/*
 * Finishes the watermark export once a result path is known. It re-enables the save button, and on
 * an empty path shows an error and stops; otherwise it opens the PDF preview with the page beans,
 * the reward flag, the file and the path, then closes the editor.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.EditWatermarkActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public final class WatermarkSaveRunnable implements Runnable {
    public final EditWatermarkActivity holder;
    public final String path;

    public WatermarkSaveRunnable(EditWatermarkActivity activityHolder, String str) {
        this.holder = activityHolder;
        this.path = str;
    }

    @Override
    public final void run() {
        EditWatermarkActivity activityHolder = this.holder;
        String str = this.path;
        // Re-enabled before the path check, so the button works again after a failed export too.
        activityHolder.llWatermarkSave.setClickable(true);
        // A failed export (no path) shows the export error and leaves the editor open.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(activityHolder, R.string.export_error, Toast.LENGTH_SHORT).show();
            return;
        }
        EditWatermarkActivity editWatermarkActivity = activityHolder;
        Objects.requireNonNull(editWatermarkActivity);
        ArrayList arrayList = new ArrayList();
        if (editWatermarkActivity.imageBeans != null && editWatermarkActivity.imageBeans.size() > 0) {
            for (int i = 0; i < editWatermarkActivity.imageBeans.size(); i++) {
                // Only beans with view type 0 are passed on; beans of any other view type in
                // imageBeans are left out.
                if (editWatermarkActivity.imageBeans.get(i).getViewType() == 0) {
                    arrayList.add(editWatermarkActivity.imageBeans.get(i));
                }
            }
        }
        Intent intent = new Intent(editWatermarkActivity, PdfPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("projectData", arrayList);
        bundle.putBoolean("fromEditWatermarkActivity", true);
        // The flag is copied into the bundle before it is reset below, so the preview receives the
        // value it held at this point.
        bundle.putBoolean("editWatermarkWatchVideoSuccess", editWatermarkActivity.rewardEarned);
        bundle.putSerializable("fileData", editWatermarkActivity.file);
        intent.putExtras(bundle);
        intent.putExtra("path", str);
        intent.putExtra("isPdfProjectJump", true);
        editWatermarkActivity.startActivity(intent);
        // Reset after the bundle is built, so the next export starts without the reward.
        editWatermarkActivity.rewardEarned = false;
        activityHolder.finish();
    }
}
