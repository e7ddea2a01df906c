/*
 * Stores the content TextView of a PermissionRequiredDialog layout in tvPermissionDialog. Clicks
 * on the allow button go to the dialog's onClick through a debouncing listener, which drops a tap
 * that arrives before the previous one is handled.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class PermissionRequiredDialog_ViewBinding implements Unbinder {
  public View allowView;

  @UiThread
  public PermissionRequiredDialog_ViewBinding(final PermissionRequiredDialog target,
      View source) {
    target.tvPermissionDialog = Utils.findRequiredViewAsType(source, R.id.tv_permission_dialog_content, "field 'tvPermissionDialog'", TextView.class);
    View view;
    // Only the allow button gets a listener. The content text view is bound as a field and is not
    // clickable through this binding.
    view = Utils.findRequiredView(source, R.id.tv_allow, "method 'onClick'");
    allowView = view;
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
