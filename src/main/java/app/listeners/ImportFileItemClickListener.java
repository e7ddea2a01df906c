package app.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import pdf.scanner.pdf.reader.image.scan.activity.ImportFileActivity;

public final class ImportFileItemClickListener implements b.a.a.a.a.n.a {

    private final ImportFileActivity activity;

    public ImportFileItemClickListener(ImportFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(BaseQuickAdapter adapter, View view, int i) {
        // Position i indexes the activity adapter's list directly, so it must match that adapter's
        // current data.
        activity.importFile(activity.adapter.a_4.get(i));
    }
}
