/*
 * Handles the remove action of the PDF password dialog: it clears the password on both the
 * activity and its file bean, saves the bean through AppUtils, and refreshes the password label.
 */
package app.listeners;

import android.text.TextUtils;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PDFSettingActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.NormalDialog;

public class PasswordClearDialogCallback extends NormalDialog.OnNormalDialogListener {
    public final PDFSettingActivity activity;

    public PasswordClearDialogCallback(PDFSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemove() {
        activity.password = "";
        activity.bean.setPassword("");
        AppUtils.saveFileBean(activity, activity.bean);
        // Because the password was just cleared, the empty check here picks the set-password text.
        activity.tvSetPDFPassword.setText(TextUtils.isEmpty(activity.password) ? activity.getString(R.string.set_pdf_password) : activity.getString(R.string.remove_pdf_password));
    }
}
