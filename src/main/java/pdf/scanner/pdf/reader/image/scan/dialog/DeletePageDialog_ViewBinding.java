/*
 * Binds DeletePageDialog's message view into tvDeletePage and puts debouncing click listeners on
 * its cancel and delete views. Both listeners forward to the same onClick, which tells them apart
 * by view id.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class DeletePageDialog_ViewBinding implements Unbinder {
    public View view1234;

    public View view5678;

    @UiThread
    public DeletePageDialog_ViewBinding(final DeletePageDialog target, View source) {
        View view = Utils.findRequiredView(source, R.id.tv_delete_page, "field 'tvDeletePage'");
        // castView checks that the found view is a TextView before it is assigned, so swapping the
        // widget type in the layout fails here at bind time.
        target.tvDeletePage = Utils.castView(view, R.id.tv_delete_page, "field 'tvDeletePage'", TextView.class);

        // The local view variable is reused for each lookup; only the two fields keep references
        // to the clickable views.
        view = Utils.findRequiredView(source, R.id.tv_delete_page_cancel, "method 'onClick'");
        view1234 = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_delete_page_delete, "method 'onClick'");
        view5678 = view;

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
