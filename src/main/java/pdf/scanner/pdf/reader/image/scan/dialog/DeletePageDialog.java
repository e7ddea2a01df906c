/*
 * Confirmation dialog, 280 dp wide with wrapped height, for removing the pages chosen on the page
 * sort/delete screen. showWithMessage shows the dialog and then puts message into its text view,
 * so message must be set before that call. On delete, the dialog treats callback as the
 * PdfPageSortOrDeleteActivity and removes every checked page from that activity's adapter data. It
 * then marks the activity as changed, hands the list back to the adapter and refreshes the
 * selection count. Cancel only closes the dialog.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Iterator;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPageSortOrDeleteActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.ui.dialog.BaseDialog;
import app.image.filter.AppUtils;

public class DeletePageDialog extends BaseDialog {

    @BindView(R.id.tv_delete_page)
    public TextView tvDeletePage;

    public String message;

    /**
     * Must actually be a PdfPageSortOrDeleteActivity, because onClick casts it to that type; any
     * other implementer fails with a ClassCastException when delete is tapped.
     */
    public DeleteCallback callback;

    public DeletePageDialog(Context context) {
        super(context, AppUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete_page;
    }

    @Override
    public void initViews(View contentView) {

    }

    public void showWithMessage() {
        dialog.show();
        tvDeletePage.setText(message);
    }

    @OnClick({R.id.tv_delete_page_cancel, R.id.tv_delete_page_delete})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_delete_page_delete) {
            // 移除已选中的页面并刷新列表
            PdfPageSortOrDeleteActivity activity = (PdfPageSortOrDeleteActivity) callback;
            List<ProjectBean.ImageBean> imageBeans = activity.pageAdapter.data;
            // Iterator.remove lets checked items be dropped while the list is being walked without
            // a ConcurrentModificationException; for example, pages [A checked, B, C checked]
            // leave [B].
            Iterator<ProjectBean.ImageBean> iterator = imageBeans.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isChecked()) {
                    iterator.remove();
                }
            }
            activity.hasChanges = true;
            // The same list, now shortened in place, is passed back so the adapter redraws without
            // the removed pages.
            activity.pageAdapter.setData(imageBeans);
            activity.updateSelectCount();
        }
        dialog.dismiss();
    }

    public interface DeleteCallback {}
}
