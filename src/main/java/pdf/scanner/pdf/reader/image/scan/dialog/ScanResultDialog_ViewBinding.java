/*
 * Wires a ScanResultDialog to its inflated layout with ButterKnife. The constructor looks up each
 * view by id, stores the three text views in the dialog's fields and routes clicks on the open and
 * cancel views to its onClick. unbind reverses this, and the view references are held only so it
 * can remove the click listeners.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class ScanResultDialog_ViewBinding implements Unbinder {
  private ScanResultDialog target;

  public View viewOpen;

  public View viewCancel;

  @UiThread
  public ScanResultDialog_ViewBinding(ScanResultDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain every id
    // used here.
    target.tvUrl = Utils.castView(Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl'"), R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tvUrlTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_url_title, "field 'tvUrlTitle'"), R.id.tv_url_title, "field 'tvUrlTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    viewOpen = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanResultDialog target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the same fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrl = null;
    target.tvUrlTitle = null;
    target.tvOpen = null;

    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
