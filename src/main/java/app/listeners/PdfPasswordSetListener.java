/*
 * Applies a password chosen in the set-password dialog to the current PDF settings. It stores the
 * password on the activity and its file bean, persists the bean, and updates the toggle label.
 */
package app.listeners;

import android.text.TextUtils;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PDFSettingActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.SetPasswordDialog;

public final class PdfPasswordSetListener implements SetPasswordDialog.PasswordListener {
    public final PDFSettingActivity activity;

    public PdfPasswordSetListener(PDFSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPasswordSet(String password) {
        // The activity field and the bean are updated together before saving, so the saved bean
        // and the on-screen state agree.
        activity.password = password;
        activity.bean.setPassword(password);
        AppUtils.saveFileBean(activity, activity.bean);
        // An empty or null password shows the "set" label; any other value shows the "remove"
        // label.
        activity.tvSetPDFPassword.setText(TextUtils.isEmpty(activity.password) ? activity.getString(R.string.set_pdf_password)  : activity.getString(R.string.remove_pdf_password));
    }
}
