/*
 * Wires the cancel and continue buttons of a LongPicShareConfirmDialog layout to its onClick and
 * keeps each button view in a field. Both listeners are DebouncingOnClickListener instances, which
 * drop a click that arrives before the previous one has been handled.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class LongPicShareConfirmDialog_ViewBinding implements Unbinder {
  public View cancelView;
  public View continueView;

  @UiThread
  public LongPicShareConfirmDialog_ViewBinding(final LongPicShareConfirmDialog target, View source) {
    View view;
    // Throws if tv_cancel is missing from the layout. The description names onClick so the error
    // message points at the method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
