/*
 * Turns a tap on an item of the import list into an import of that item's file bean.
 */
package app.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import pdf.scanner.pdf.reader.image.scan.activity.ImportFileActivity;

public final class ImportFileItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {

    private final ImportFileActivity activity;

    public ImportFileItemClickListener(ImportFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The position indexes the activity's own adapter data, not the adapter argument, and the
        // item is cast to FileBean.
        activity.importFile((pdf.scanner.pdf.reader.image.scan.bean.FileBean) activity.adapter.getData().get(i));
    }
}
