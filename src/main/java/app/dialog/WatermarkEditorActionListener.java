/*
 * Handles editor actions in the watermark text field. On Done, it passes the text to the
 * EditWatermarkActivity held as the dialog's inputDoneListener, or passes the R.string.none text
 * if the entry is blank after trimming. Every action, Done or not, then dismisses the dialog and
 * is reported as handled.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.EditWatermarkActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.EditWatermarkDialog;

public final class WatermarkEditorActionListener implements TextView.OnEditorActionListener {
    public final EditWatermarkDialog dialog;

    public WatermarkEditorActionListener(EditWatermarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Trimming only decides whether the entry is blank; a non-blank entry is passed on
            // with its spaces kept, so " a " stays " a ".
            if (dialog.editText.getText().toString().trim().isEmpty()) {
                ((EditWatermarkActivity) dialog.inputDoneListener).setWatermarkText(dialog.getContext().getString(R.string.none));
            } else {
                ((EditWatermarkActivity) dialog.inputDoneListener).setWatermarkText(dialog.editText.getText().toString());
            }
        }
        dialog.dismiss();
        return true;
    }
}
