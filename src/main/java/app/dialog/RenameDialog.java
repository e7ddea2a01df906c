package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * 重命名对话框: a titled text field holding the current name, all selected, with the keyboard up.
 * OK (or the keyboard's done key) hands the trimmed new name to the listener; an empty name is
 * refused with a toast and the dialog stays open.
 */
public class RenameDialog extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener {
    public OnRenameListener listener;
    public final EditText nameInput;

    public RenameDialog(Context context, String title, String currentName) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename);
        TextView titleView = findViewById(R.id.tv_rename_title);
        titleView.setText(title);
        nameInput = findViewById(R.id.et_rename_name);
        nameInput.setText(currentName);
        nameInput.selectAll();
        nameInput.setOnEditorActionListener(this);
        findViewById(R.id.tv_rename_cancel).setOnClickListener(this);
        findViewById(R.id.tv_rename_ok).setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width > 0 ? width : MATCH_PARENT, WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        nameInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rename_ok) {
            confirm();
        } else {
            dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            confirm();
            return true;
        }
        return false;
    }

    private void confirm() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), R.string.rename_dialog_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onRenamed(name);
        }
    }

    public interface OnRenameListener {
        /** The new, trimmed, non-empty name. */
        void onRenamed(String newName);

        /**
         * The rename was abandoned. The dialog itself does not call it (Cancel, back and an
         * outside tap only close it): MainActivity shares this method with its rating callback.
         */
        default void onCancelled() {
        }
    }
}
