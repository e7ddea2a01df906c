/*
 * Bottom popup in which the user types watermark text. onCreate finds the input field, moves the
 * cursor to the end, selects all of its text and sends the keyboard's Done action to
 * WatermarkEditorActionListener. onShow then fills in any text given through setText and puts the
 * cursor after it. setInputDoneListener stores the receiver in inputDoneListener, where the Done
 * handling can reach it through this popup.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

import pdf.scanner.pdf.reader.image.scan.R;

public class EditWatermarkDialog extends BottomPopupView {
    /**
     * Null until onCreate assigns it; onShow uses it without a null check.
     */
    public EditText editText;
    public InputDoneListener inputDoneListener;
    public String text;

    public EditWatermarkDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onShow() {
        // TextUtils.isEmpty also treats null as empty, so an unset or empty text leaves whatever
        // the field already holds.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            // Places the cursor after the last character; for a 9-character text, the selection
            // index is 9.
            editText.setSelection(text.length());
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        editText = (findViewById(R.id.et_input_watermark_text));
        // 选择文字
        editText.setSelection(editText.getText().toString().length());
        // selectAll runs after setSelection, so the whole existing text ends up highlighted and
        // new typing replaces it.
        editText.selectAll();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action hands the text to the activity and closes the popup. Other
                // IME actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return new app.dialog.WatermarkEditorActionListener(EditWatermarkDialog.this).onEditorAction(v, actionId, event);
                }
                return false;
            }
        });

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_edti_watermark;
    }

    public interface InputDoneListener {
        void setWatermarkText(String text);
    }

    public void setInputDoneListener(InputDoneListener inputDoneListener) {
        this.inputDoneListener = inputDoneListener;
    }

    public void setText(String text) {
        this.text = text;
    }
}
