/*
 * A 280 by 112 dp dialog that asks whether to save changes. Either button closes it, and then, if
 * a listener is set, save calls onConfirm and no calls onCancel.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.view.View;

import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import butterknife.OnClick;

import pdf.scanner.pdf.reader.image.scan.R;

public class SaveChangeDialog extends AnimatedDialogHolder {

    public OnSaveChangeListener listener;

    public SaveChangeDialog(Context context) {
        // The height is 100 dp of content plus 12, which gives 112 dp.
        super(context, AppUtils.dpToPx(280), AppUtils.dpToPx(100 + 12));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_save_change;
    }

    @Override
    public void initViews(View view) {

    }

    @OnClick({R.id.tv_no, R.id.tv_save})
    public void onClick(View view) {
        // Dismisses first, so the dialog closes on either button even when no listener is set and
        // the early returns below skip the callbacks.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.tv_save:
                if (listener == null) return;
                listener.onConfirm();
                break;
            case R.id.tv_no:
                if (listener == null) return;
                listener.onCancel();
                break;
            default:
                break;
        }
    }

    public interface OnSaveChangeListener {
        // Saves the pending changes.
        void onConfirm();

        // Leaves without saving.
        void onCancel();
    }

}
