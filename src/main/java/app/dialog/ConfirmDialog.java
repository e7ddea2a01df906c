/*
 * Shows a centered two-button confirm dialog and routes each button to the matching method of an
 * optional ConfirmCancelCallback. The button listeners dismiss the dialog first and only then read
 * callback, so callback can be assigned any time before a tap. setMessage fills in the text and
 * displays the dialog.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * 确认取消对话框
 */
public class ConfirmDialog extends Dialog {

    public TextView contentView;
    /**
     * May stay null; both click listeners check for null and then only dismiss.
     */
    public ConfirmCancelCallback callback;

    public ConfirmDialog(Context context, String confirmText, String cancelText) {
        super(context, R.style.EditTargetDialogTheme);

        setContentView(R.layout.dialog_confirm_cancel_layout);
        contentView = findViewById(R.id.tv_content);

        Button cancel = findViewById(R.id.btn_cancel);
        // A null or empty label keeps the text set in the layout; the same holds for confirmText
        // below.
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        cancel.setOnClickListener(new CancelClickListener(this));

        Button confirm = findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(new ConfirmClickListener(this));

        final Window window = getWindow();
        // The window is stretched to fill the screen in both directions, and its gravity centres
        // it.
        window.setLayout(MATCH_PARENT, MATCH_PARENT);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    /**
     * Sets the text and then calls show, so this is also the call that displays the dialog.
     */
    public void setMessage(String message) {
        contentView.setText(message);
        show();
    }


    /**
     * 确认取消点击回调
     */
    public interface ConfirmCancelCallback {
        /**
         * 确认点击回调
         */
        void onConfirm();

        /**
         * 取消点击回调
         */
        void onCancel();
    }
}
