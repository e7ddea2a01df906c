/*
 * Receives the image paths produced from an imported file and wraps each path in a new image bean.
 * Each bean's source and filter paths both start as that path. It then opens the PDF project
 * screen with these beans and the source file bean through the ad-aware navigator. The import
 * progress dialog is dismissed on both branches.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.ads2.AdUnitIds;
import app.image.filter.ActivityNavigator;
import pdf.scanner.pdf.reader.image.scan.activity.ImportFileActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class ImportFileToProjectCallback implements rx.functions.Action1 {

    private final ImportFileActivity activity;
    private final FileBean fileBean;

    public ImportFileToProjectCallback(ImportFileActivity activity, FileBean fileBean) {
        this.activity = activity;
        this.fileBean = fileBean;
    }

    @Override
    public final void call(Object obj) {
        FileBean file = this.fileBean;
        // The emitted value must be a List<String>; any other type fails this cast before the
        // dialog is dismissed.
        List<String> list = (List<String>) obj;
        // A null or empty list only dismisses the progress dialog.
        if (list != null && !list.isEmpty()) {
            ArrayList<ProjectBean.ImageBean> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ProjectBean.ImageBean imageBean = new ProjectBean.ImageBean();
                imageBean.setSourceImagePath(list.get(i));
                imageBean.setFilterImagePath(list.get(i));
                arrayList.add(imageBean);
            }
            Intent intent = new Intent(this.activity, PdfProjectActivity.class);
            // The screen receives the boolean importFileOrChoosePicture, the bean list under
            // thumbnailList and the source file under data.
            intent.putExtra("importFileOrChoosePicture", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("thumbnailList", arrayList);
            bundle.putSerializable("data", file);
            intent.putExtras(bundle);
            // The launch goes through launchAlternating with the importFileAd unit id and false,
            // and the dialog is dismissed only after it returns.
            ActivityNavigator.launchAlternating(activity, AdUnitIds.importFileAd, intent, false);
            activity.progressDialog.dismiss();
        } else {
            activity.progressDialog.dismiss();
        }
    }
}
