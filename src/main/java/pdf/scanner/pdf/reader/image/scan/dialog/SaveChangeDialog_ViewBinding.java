/*
 * Wires the no and save buttons of a SaveChangeDialog layout to its onClick and keeps each view in
 * a field. Each button gets its own debouncing listener, which ignores a tap that arrives before
 * the previous one is handled, and a missing id throws during construction.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class SaveChangeDialog_ViewBinding implements Unbinder {
  public View noView;
  public View saveView;

  @UiThread
  public SaveChangeDialog_ViewBinding(final SaveChangeDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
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
