package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * 签名方式: bottom sheet asking how to add a signature - draw a new one, photograph one or import
 * one from the album. A choice closes the sheet and then tells the listener.
 */
public class SignatureWayDialog implements View.OnClickListener {
    public Dialog dialog;
    public OnSignatureWayListener listener;

    public SignatureWayDialog() {
    }

    public void showWayDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.DialogTheme);
        View view = View.inflate(activity, R.layout.dialog_signature_way, null);
        view.findViewById(R.id.tv_signature_way_create).setOnClickListener(this);
        view.findViewById(R.id.tv_signature_way_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_signature_way_album).setOnClickListener(this);
        view.findViewById(R.id.tv_signature_way_cancel).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.SelectLanguageDialogStyle);
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_signature_way_create) {
            listener.onCreateClick(this);
        } else if (id == R.id.tv_signature_way_take_photo) {
            listener.onTakingPhotoClick(this);
        } else if (id == R.id.tv_signature_way_album) {
            listener.onAlbumClick(this);
        }
    }

    public interface OnSignatureWayListener {
        /** Draw a new signature by hand. */
        void onCreateClick(SignatureWayDialog dialog);

        /** Photograph a signature written on paper. */
        void onTakingPhotoClick(SignatureWayDialog dialog);

        /** Import a picture of a signature from the album. */
        void onAlbumClick(SignatureWayDialog dialog);
    }
}
