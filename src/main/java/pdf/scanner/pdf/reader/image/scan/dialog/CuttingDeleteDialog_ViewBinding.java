/*
 * Wires the two text views of CuttingDeleteDialog to its onClick. Each required view is looked up
 * in the source view, kept in a field, and given a debouncing listener that forwards the tapped
 * view.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class CuttingDeleteDialog_ViewBinding implements Unbinder {
    public View retakeView;

    public View deleteView;

    @UiThread
    public CuttingDeleteDialog_ViewBinding(CuttingDeleteDialog target, View source) {
        // findRequiredView fails with an error naming onClick if the layout lacks tv_retake, so
        // the layout and these ids must stay in step.
        View view = Utils.findRequiredView(source, R.id.tv_retake, "method 'onClick'");
        retakeView = view;

        // DebouncingOnClickListener drops clicks that arrive before the main thread has handled
        // the first one, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        deleteView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
    }
}
