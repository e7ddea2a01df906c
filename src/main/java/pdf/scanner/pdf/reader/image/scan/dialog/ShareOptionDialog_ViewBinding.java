/*
 * Binds a ShareOptionDialog's title view and sends clicks on the single-picture and long-picture
 * rows to its onClick through ButterKnife. Both rows are kept so unbind can remove their click
 * listeners.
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

public class ShareOptionDialog_ViewBinding implements Unbinder {
  private ShareOptionDialog target;

  public View viewSinglePic;

  public View viewLongPic;

  @UiThread
  public ShareOptionDialog_ViewBinding(ShareOptionDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The rows are looked up only for their clicks and are not stored in the dialog, so onClick
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_single_pic, "method 'onClick'");
    viewSinglePic = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_long_pic, "method 'onClick'");
    viewLongPic = view;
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
    ShareOptionDialog target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewSinglePic.setOnClickListener(null);
    viewSinglePic = null;
    viewLongPic.setOnClickListener(null);
    viewLongPic = null;
  }
}
