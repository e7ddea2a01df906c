/*
 * Connects a SetPasswordDialog to its layout with ButterKnife. It fills the password field and the
 * warning view, attaches a TextWatcher to the password field and routes Done and Cancel clicks to
 * onClick. The password view and the watcher are kept in fields so unbind can detach exactly what
 * was attached.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class SetPasswordDialog_ViewBinding implements Unbinder {
  private SetPasswordDialog target;

  public View viewPassword;

  public TextWatcher passwordTextWatcher;

  public View viewDone;

  public View viewCancel;

  @UiThread
  public SetPasswordDialog_ViewBinding(SetPasswordDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing, so the layout must contain et_password,
    // tv_not_exceed, tv_done and tv_cancel.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    viewPassword = view;
    // All three dialog callbacks run from the watcher's onTextChanged, in the order before, on,
    // after, and each sees the text as it is after the change. The watcher's own beforeTextChanged
    // and afterTextChanged do nothing.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.beforeTextChanged(p0);
          target.onTextChanged(p0);
          // castParam casts the text to Editable, which succeeds because an EditText's text is an
          // Editable.
          target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 1, "afterTextChanged", 1, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    target.tvNotExceed = Utils.castView(Utils.findRequiredView(source, R.id.tv_not_exceed, "field 'tvNotExceed'"), R.id.tv_not_exceed, "field 'tvNotExceed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    viewDone = view;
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
    SetPasswordDialog target = this.target;
    // The null check makes a second unbind throw rather than remove the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first, and then the watcher is removed from the password view, so
    // later edits no longer call into the dialog.
    target.etPassword = null;
    target.tvNotExceed = null;

    ((TextView) viewPassword).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    viewPassword = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
