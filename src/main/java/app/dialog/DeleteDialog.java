/*
 * Builds a centered, full-window delete prompt whose text depends on how many items are selected
 * and on fileStyle. Its two buttons go to listeners that dismiss it and report to an optional
 * DeleteCallback. The position given to the constructor is handed back unchanged through
 * onDeleteConfirm.
 */
package app.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * 删除对话框
 */
public class DeleteDialog extends Dialog {
    public TextView contentView;
    /**
     * Optional; both button listeners check for null before calling it.
     */
    public DeleteCallback callback;

    public DeleteDialog(Context context, final int selectedSize, final int position, int fileStyle) {
        super(context, R.style.EditTargetDialogTheme);
        setContentView(R.layout.dialog_confirm_delete_layout);
        contentView = findViewById(R.id.tv_content);
        // With more than one item the message is HTML. For example, selectedSize 3 gives the
        // delete string, four spaces, 3 in colour #2576FF, four spaces, the documents_lower string
        // and a question mark. Html.fromHtml turns the font tag into styled text.
        if (selectedSize > 1) {
            String string = context.getResources().getString(R.string.delete);
            String deleteString = string + "    <font color='#2576FF'>" +
                    selectedSize + "</font>" + "    " +
                    context.getResources().getString(R.string.documents_lower) + "?";
            contentView.setText(Html.fromHtml(deleteString));
        } else {
            // With zero or one item, fileStyle 1 picks the folder text and any other value picks
            // the document text.
            if (fileStyle == 1) {
                contentView.setText(R.string.new_delete_the_folder);
            } else {
                contentView.setText(R.string.new_delete_the_document);
            }
        }

        Button cancel = findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new DeleteCancelClickListener(this));

        Button confirm = findViewById(R.id.btn_delete);
        // The position is captured now and is not updated if the list changes while the dialog is
        // open.
        confirm.setOnClickListener(new DeleteConfirmClickListener(this, position));

        final Window window = getWindow();
        window.setLayout(MATCH_PARENT, MATCH_PARENT);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }



    public interface DeleteCallback {
        /**
         * 取消删除
         */
        void onDeleteCancel();

        /**
         * 确认删除
         * @param posUpdate 删除的位置
         */
        void onDeleteConfirm(int posUpdate);
    }
}
