/*
 * Offers a choice between sharing a single picture and sharing a long picture. It closes the
 * dialog and then reports the choice to the listener.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.anim.BottomDialogHolder;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;

public class ShareOptionDialog extends BottomDialogHolder {
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	public ShareListener listener;

	public ShareOptionDialog(Context context) {
		super(context,-1, AppUtils.dp(180.0f));
	}

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_share_option;
	}

	@OnClick({R.id.ll_single_pic, R.id.ll_long_pic})
	public void onClick(View view) {
		// With no listener, the tap is ignored and the dialog stays open.
		if (listener == null) {
			return;
		}
		dialog.dismiss();

		int id = view.getId();
		// Any other id would close the dialog without a callback, but only these two ids are
		// bound.
		if (id == R.id.ll_long_pic) {
			listener.onLongPicChosen();
		} else if (id == R.id.ll_single_pic) {
			listener.onSinglePicChosen();
		}
	}

	public interface ShareListener {
		void onSinglePicChosen();

		void onLongPicChosen();
	}
}
