/*
 * Shows a scanned code's content in a dialog and offers one action on it. A result that starts
 * with "http" or "www" is labelled as a URL and handed to the listener to open. Any other result
 * is labelled as text and copied to the clipboard. showResult must run after the views are bound,
 * because it writes to them, and it stores the string that onClick later acts on.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;

public class ScanResultDialog extends AnimatedDialogHolder {
	@BindView(R.id.tv_url_title)
	public TextView tvUrlTitle;
	@BindView(R.id.tv_url)
	public TextView tvUrl;
	@BindView(R.id.tv_open)
	public TextView tvOpen;
	public String scanResult;
	public ResultActionListener listener;

	public ScanResultDialog(Context context) {
		super(context, AppUtils.dp(280.0f), -2);
	}

	public void showResult(String result) {
		scanResult = result;
		// This prefix test is the same one onClick uses, so the label and the action always agree;
		// a result of 12345 gets the text label and the copy button.
		if (scanResult != null && (scanResult.startsWith("http") || scanResult.startsWith("www"))) {
			tvUrlTitle.setText("URL");
			tvOpen.setText(context.getString(R.string.open));
		} else {
			tvUrlTitle.setText(context.getString(R.string.text));
			tvOpen.setText(context.getString(R.string.copy));
		}
		tvUrl.setText(result);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_scan_result;
	}

	@Override
	public void initViews(View rootView) {

	}

	@OnClick({R.id.tv_open, R.id.tv_cancel})
	public void onClick(View view) {
		int id = view.getId();
		if (id != R.id.tv_cancel) {
			if (id == R.id.tv_open) {
				dialog.dismiss();
				// Without a listener, even a URL result falls through to the clipboard branch.
				if (listener != null && scanResult != null && (scanResult.startsWith("http") || scanResult.startsWith("www"))) {
					listener.onOpenRequested(scanResult);
				} else {
					ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(scanResult);
					AppUtils.showToast(context.getString(R.string.copy_success));
				}
			}
		} else {
			dialog.dismiss();
		}
	}

	public interface ResultActionListener {
		void onOpenRequested(String url);
	}
}
