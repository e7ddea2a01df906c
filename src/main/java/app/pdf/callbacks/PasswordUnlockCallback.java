package app.pdf.callbacks;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.dialog.SetPasswordDialog;

/**
 * After a password is set, this shows the unlocked icon, stores the password on the file,
 * refreshes its row and saves the file to the store.
 */
public final class PasswordUnlockCallback implements SetPasswordDialog.PasswordListener {
    @Override
    public final void onPasswordSet(String str) {
        MainActivity mainActivity = this.activity;
        FileBean fileBean = this.file;
        mainActivity.currentPopup.setIcon(R.drawable.icon_password_unlock_more_option);
        fileBean.setPassword(str);
        // clickedPosition must still point at this file's row, or a different row gets redrawn.
        mainActivity.fileAdapter.notifyItemChanged(mainActivity.clickedPosition);
        AppUtils.saveFileBean(mainActivity, fileBean);
    }

    public PasswordUnlockCallback(MainActivity mainActivity, FileBean fileBean) {
        this.activity = mainActivity;
        this.file = fileBean;
    }

    public final MainActivity activity;
    public final FileBean file;
}
