/*
 * A fixed-size confirmation dialog with cancel and continue buttons. Both buttons close the
 * dialog, and continue then notifies the optional listener.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.view.View;

import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import butterknife.OnClick;

import pdf.scanner.pdf.reader.image.scan.R;

public class LongPicShareConfirmDialog extends AnimatedDialogHolder {

    public OnConfirmListener listener;

    public LongPicShareConfirmDialog(Context context) {
        // Adds 12 dp to a 268 by 158 dp content area, giving a window of 280 by 170 dp.
        super(context, AppUtils.dpToPx(268 + 12), AppUtils.dpToPx(158 + 12));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_long_pic_share;
    }

    @Override
    public void initViews(View view) {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_continue:
                dialog.dismiss();
                // The dialog is dismissed before the callback, so it is already closing when the
                // listener runs. With no listener set, continue behaves the same as cancel.
                if (listener != null) listener.onConfirm();
                break;
            default:
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
