/*
 * Receives a list of image paths and, if it holds any, opens PdfProjectActivity to build a project
 * from them. Each path becomes an ImageBean. The beans go in as the thumbnailList extra, with the
 * target FileBean as data, and the launch goes through ActivityNavigator with the project ad unit.
 * In every case the activity's progress dialog is dismissed.
 */
package app.pdf.callbacks;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ads2.AdUnitIds;
import app.image.filter.ActivityNavigator;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class ImportPicturesCallback implements rx.functions.Action1 {
    @Override
    public final void call(Object obj) {
        MainActivity mainActivity = this.activity;
        FileBean fileBean = this.file;
        List list = (List) obj;
        Objects.requireNonNull(mainActivity);
        // A null or empty result only dismisses the progress dialog.
        if (list != null && !list.isEmpty()) {
            // The list is an ArrayList so that the bundle can store it as Serializable.
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                ProjectBean.ImageBean imageBean = new ProjectBean.ImageBean();
                imageBean.setSourceImagePath((String) list.get(i));
                // Source and filter paths start out the same. For example, a list of two paths
                // yields two beans whose paths both equal their input.
                imageBean.setFilterImagePath((String) list.get(i));
                arrayList.add(imageBean);
            }
            Intent intent = new Intent(mainActivity, PdfProjectActivity.class);
            intent.putExtra("importFileOrChoosePicture", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("thumbnailList", arrayList);
            bundle.putSerializable("data", fileBean);
            intent.putExtras(bundle);
            ActivityNavigator.launchAlternating(mainActivity, AdUnitIds.projectAdUnit, intent, false);
            // The dialog is dismissed only after the launch has been requested.
            mainActivity.progressDialog.dismiss();
        } else {
            mainActivity.progressDialog.dismiss();
        }
    }

    public ImportPicturesCallback(MainActivity mainActivity, FileBean fileBean) {
        this.activity = mainActivity;
        this.file = fileBean;
    }

    public final MainActivity activity;
    public final FileBean file;
}
