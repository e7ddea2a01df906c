/*
 * Connects ImportFileActivity to its layout. It looks up the required views by id into the
 * activity's fields, routes back, clear and folder-icon clicks to onClick, and forwards the search
 * box's three TextWatcher callbacks to the activity's matching methods. The watcher and every view
 * with a listener are kept in fields so unbind can detach them.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class ImportFileActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is rejected.
   */
  private ImportFileActivity target;

  public View viewClearInput;

  public View viewSearchFile;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  public TextWatcher searchFileWatcher;

  public View viewBack;

  public View viewFilePackage;

  @UiThread
  public ImportFileActivity_ViewBinding(final ImportFileActivity target, View source) {
    this.target = target;

    View view;
    target.rvFile = Utils.castView(Utils.findRequiredView(source, R.id.rv_file, "field 'rvFile'"), R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    target.llEmpty = Utils.castView(Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onClick'");
    target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    viewClearInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The box is bound to all three TextWatcher callbacks, so the activity must keep its empty
    // before and after handlers.
    view = Utils.findRequiredView(source, R.id.et_search_file, "field 'etSearchFile', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.etSearchFile = Utils.castView(view, R.id.et_search_file, "field 'etSearchFile'", EditText.class);
    viewSearchFile = view;
    // Only onTextChanged does work on the activity side; each edit triggers a filter of the list.
    searchFileWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchFileWatcher);
    // The back and folder-icon views have no field in the activity; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file_package, "method 'onClick'");
    viewFilePackage = view;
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
    ImportFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFile = null;
    target.llEmpty = null;
    target.ivClearInput = null;
    target.etSearchFile = null;

    // Detaching listeners stops these views from keeping the activity reachable after unbind.
    viewClearInput.setOnClickListener(null);
    viewClearInput = null;
    ((TextView) viewSearchFile).removeTextChangedListener(searchFileWatcher);
    // The watcher was already removed from the box above, so only the reference is dropped here.
    searchFileWatcher = null;
    viewSearchFile = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFilePackage.setOnClickListener(null);
    viewFilePackage = null;
  }
}
