/*
 * Asks the user for a password. When Done is tapped with non-blank input, it hands the trimmed
 * text to the listener, posts it on the default EventBus as an EventPasswordChanged, clears the
 * field and closes. While the user types, onTextChanged turns on a warning and a red field
 * background at 50 or more characters. Cancel also clears the field and hides the warning, so the
 * next showing starts empty.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.dialog.anim.AnimatedDialogHolder;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventPasswordChanged;

public class SetPasswordDialog extends AnimatedDialogHolder {
	@BindView(R.id.et_password)
	public EditText etPassword;
	@BindView(R.id.tv_not_exceed)
	public TextView tvNotExceed;
	public PasswordListener listener;

	public SetPasswordDialog(Context context) {
		super(context, AppUtils.dp(280.0f), -2);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_set_password;
	}

	@Override
	public void initViews(View rootView) {

	}

	@OnClick({R.id.tv_done, R.id.tv_cancel})
	public void onClick(View view) {
		int id = view.getId();
		if (id != R.id.tv_cancel) {
			if (id == R.id.tv_done) {
				// Trimming first means input of only spaces counts as empty: it shows the prompt
				// toast and the dialog stays open.
				if (etPassword.getText().toString().trim().isEmpty()) {
					AppUtils.showToast(context.getString(R.string.input_password_first));
				} else if (etPassword.getText().toString().length() > 50){

				} else {
					if (listener != null) {
						// The listener and the event both get the same trimmed text, so "  abc "
						// is delivered as "abc".
						listener.onPasswordSet(etPassword.getText().toString().trim());
					}
					EventPasswordChanged eventPasswordChanged = new EventPasswordChanged();
					eventPasswordChanged.setPassword(etPassword.getText().toString().trim());
					org.greenrobot.eventbus.EventBus.getDefault().post(eventPasswordChanged);
					// Clearing the field fires onTextChanged with an empty string, which hides the
					// warning and restores the normal background.
					etPassword.setText("");
					dialog.dismiss();
				}
			}
		} else {
			etPassword.setText("");
			tvNotExceed.setVisibility(View.GONE);
			dialog.dismiss();
		}
	}

	/**
	 * Empty; the binding still calls it on each text change, just before onTextChanged.
	 */
	@OnTextChanged
	public void beforeTextChanged(CharSequence s) {

	}

	@OnTextChanged
	public void afterTextChanged(Editable s) {

	}

	@OnTextChanged
	public void onTextChanged(CharSequence s) {
		if (s.toString().length() >= 50) {
			tvNotExceed.setVisibility(View.VISIBLE);
			etPassword.setBackgroundResource(R.drawable.shape_bg_edit_text_password_red);
		} else {
			tvNotExceed.setVisibility(View.GONE);
			etPassword.setBackgroundResource(R.drawable.shape_bg_edit_text_password);
		}
	}

	public interface PasswordListener {
		void onPasswordSet(String password);
	}
}
