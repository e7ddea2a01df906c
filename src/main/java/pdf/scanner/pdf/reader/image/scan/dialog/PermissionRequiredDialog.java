/*
 * A 280 by 169 dp dialog with its holder's cancelable flag set to false and a single allow button.
 * The button notifies the optional listener and then closes the dialog.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import pdf.scanner.pdf.reader.image.scan.R;

public class PermissionRequiredDialog extends AnimatedDialogHolder {

    @BindView(R.id.tv_permission_dialog_content) public TextView tvPermissionDialog;

    public PermissionRequiredDialog.OnPermissionRequiredListener listener;

    public PermissionRequiredDialog(Context context) {
        // The height is 157 dp of content plus 12, which gives 169 dp.
        super(context, AppUtils.dpToPx(280), AppUtils.dpToPx(157 + 12));
        dialog.cancelable = false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_permission_required;
    }

    @Override
    public void initViews(View view) {

    }

    @OnClick(R.id.tv_allow)
    public void onClick(View view) {
        // Unlike the other dialogs here, the listener runs before dismiss, so it is called while
        // the dialog is still showing.
        if (listener != null) listener.onAllow();
        dialog.dismiss();
    }

    public interface OnPermissionRequiredListener {
        void onAllow();
    }
}
