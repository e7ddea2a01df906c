/*
 * Once permissions are granted, sends PdfDetailsActivity's images to PhotoCropActivity for editing
 * at the current page, with request code 30561 so the activity can recognise the result. A
 * permanent denial shows the activity's storage permission dialog. A rationale request warns about
 * a missing camera permission and about missing legacy external storage access, using the read and
 * write pair rather than media-image access.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfDetailsActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class PdfStoragePermissionCallback implements PermissionRequester.PermissionCallback {
    public final PdfDetailsActivity activity;

    public PdfStoragePermissionCallback(PdfDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermanentlyDenied(String[] permissions) {
        PdfDetailsActivity.showPermissionDialog(activity, activity.getString(R.string.storage_permission));
    }

    @Override
    public void onGranted() {
        // Every image is added in both branches. When the first image is not double-sided, the
        // current page's bean is first stamped with fileBean's single-side, double-side and
        // passport flags. This assumes a non-empty imageList and an in-range currentPage.
        ArrayList<ProjectBean.ImageBean> editList = new ArrayList<>();
        if (activity.imageList.get(0).isDoubleSide()) {
            editList.addAll(activity.imageList);
        } else {
            ProjectBean.ImageBean bean = activity.imageList.get(activity.currentPage);
            if (activity.fileBean != null) {
                bean.setSingleSide(activity.fileBean.isSingleSide());
                bean.setDoubleSide(activity.fileBean.isDoubleSide());
                bean.setPassport(activity.fileBean.isPassport());
            }
            editList.addAll(activity.imageList);
        }
        // Each flag extra is added only when true: doubleSide is taken from the first image, while
        // singleSide and passport are taken from fileBean when it exists.
        Intent intent = new Intent(activity, PhotoCropActivity.class);
        if (activity.imageList.get(0).isDoubleSide()) {
            intent.putExtra("doubleSide", true);
        }
        if (activity.fileBean != null && activity.fileBean.isSingleSide()) {
            intent.putExtra("singleSide", true);
        }
        if (activity.fileBean != null && activity.fileBean.isPassport()) {
            intent.putExtra("passport", true);
        }
        // editData holds the list of images to edit and currentEditIndex holds the page to start
        // on; putExtras merges the bundle into the intent's extras.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("editData", editList);
        intent.putExtra("isEdit", true);
        intent.putExtra("currentEditIndex", activity.currentPage);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 30561);
    }

    @Override
    public void onRationaleNeeded(String[] permissions) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, R.string.please_turn_on_camera_permissions, Toast.LENGTH_SHORT).show();
        }
        // The storage toast appears only when write and read external storage are both denied;
        // either one being granted suppresses it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
        }
    }
}
