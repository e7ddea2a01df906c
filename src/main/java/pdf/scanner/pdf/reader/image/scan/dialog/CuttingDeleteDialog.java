/*
 * Fixed-size dialog, 280 by 170 dp, offering two choices, retake or delete. A tap on either first
 * closes the dialog and then reports the choice through the optional ActionListener.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.ui.dialog.BaseDialog;
import app.image.filter.AppUtils;

public class CuttingDeleteDialog extends BaseDialog {

    /**
     * May stay null; each click checks it before the call, so with no listener the dialog simply
     * closes.
     */
    public ActionListener listener;

    public CuttingDeleteDialog(Context context) {
        super(context, AppUtils.dp2px(280), AppUtils.dp2px(170));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_cutting_delete;
    }

    @Override
    public void initViews(View contentView) {
    }

    /**
     * Reached through CuttingDeleteDialog_ViewBinding, which routes both text views here; the
     * switch tells them apart by view id.
     */
    @OnClick({R.id.tv_retake, R.id.tv_delete})
    public void onClick(View v) {
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_retake:
                if (listener != null)
                    listener.onRetake();
                break;
            case R.id.tv_delete:
                if (listener != null)
                    listener.onDelete();
                break;
        }
    }

    public interface ActionListener {
        void onRetake();

        void onDelete();
    }
}
