/*
 * Binds the colour dialog's RecyclerView from the inflated layout with ButterKnife and clears it
 * again on unbind. findRequiredView throws if the layout lacks rv_select_color.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class SelectColorDialog_ViewBinding implements Unbinder {
  private SelectColorDialog target;

  @UiThread
  public SelectColorDialog_ViewBinding(SelectColorDialog target, View source) {
    this.target = target;

    target.rvSelectColor = Utils.castView(Utils.findRequiredView(source, R.id.rv_select_color, "field 'rvSelectColor'"), R.id.rv_select_color, "field 'rvSelectColor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColorDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectColor = null;
  }
}
