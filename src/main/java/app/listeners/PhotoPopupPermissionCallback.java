/*
 * Handles the camera and storage permission result for the add-photo popup. A grant builds a
 * bottom popup with camera, album and cancel rows whose clicks go to the activity, and dims the
 * activity window while the popup is open; PopupDismissListener restores the window when it
 * closes. A permanent denial shows one combined toast, and a rationale case shows separate toasts
 * for camera and for storage.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.DemoActivity;

public class PhotoPopupPermissionCallback implements PermissionRequester.PermissionCallback {
    public final DemoActivity activity;

    public PhotoPopupPermissionCallback(DemoActivity demoActivity) {
        this.activity = demoActivity;
    }

    @Override
    public void onGranted() {
        DemoActivity demoActivity = this.activity;
        int i = DemoActivity.DEFAULT_VALUE;
        View content = ((LayoutInflater) demoActivity.getSystemService("layout_inflater")).inflate(R.layout.popu_photo_layout, null);
        ConstraintLayout cameraRow = (ConstraintLayout) content.findViewById(R.id.cl_popu_photograph);
        ConstraintLayout albumRow = (ConstraintLayout) content.findViewById(R.id.cl_popu_photo_album);
        Button button = (Button) content.findViewById(R.id.btn_popu_cancel);
        // The activity handles all three clicks; this class adds no click logic of its own.
        cameraRow.setOnClickListener(demoActivity);
        albumRow.setOnClickListener(demoActivity);
        button.setOnClickListener(demoActivity);
        WindowManager.LayoutParams attributes = demoActivity.getWindow().getAttributes();
        // Halving the window alpha dims the screen behind the popup; the same attributes object is
        // given to the dismiss listener, which sets it back to 1.
        attributes.alpha = 0.5f;
        demoActivity.getWindow().setAttributes(attributes);
        // -1 is MATCH_PARENT, so the popup spans the full width and is 172dp tall.
        demoActivity.popupWindow = new PopupWindow(content, -1, app.image.filter.AppUtils.dpToPx(demoActivity, 172.0f));
        // A focusable popup receives key events, so the back key closes it and the dismiss
        // listener runs.
        demoActivity.popupWindow.setFocusable(true);
        // Gravity 80 is BOTTOM; tv_add_photo only supplies the window, and offsets 0,0 pin the
        // popup to the bottom edge.
        demoActivity.popupWindow.showAtLocation((View) demoActivity.findViewById(R.id.tv_add_photo), 80, 0, 0);
        demoActivity.popupWindow.setOnDismissListener(new PopupDismissListener(demoActivity, attributes));
    }

    @Override
    public void onPermanentlyDenied(String[] strArr) {

        Toast.makeText(this.activity, R.string.please_turn_on_camera_read_write_permissions, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRationaleNeeded(String[] strArr) {
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(this.activity, R.string.please_turn_on_camera_permissions, Toast.LENGTH_SHORT).show();
        }

        // The storage toast appears only when both write and read are denied; if just one of them
        // is denied, no storage toast is shown.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this.activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
        }
    }
}
