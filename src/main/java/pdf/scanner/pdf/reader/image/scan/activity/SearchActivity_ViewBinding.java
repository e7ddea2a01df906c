/*
 * Binds the search screen's views to their SearchActivity fields, throwing if an id is missing or
 * a view has the wrong type. The back view is bound only to the target's onViewClicked through a
 * debouncing listener, and the backButton field here holds it.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  public View backButton;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    // All four field bindings are required; the layout must contain each id with the matching
    // widget class.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mClEmpty = Utils.castView(Utils.findRequiredView(source, R.id.cl_empty, "field 'mClEmpty'"), R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
    target.mEtName = Utils.castView(Utils.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'", EditText.class);
    target.clResultEmpty = Utils.castView(Utils.findRequiredView(source, R.id.cl_result_empty, "field 'clResultEmpty'"), R.id.cl_result_empty, "field 'clResultEmpty'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backButton = view;
    // Further clicks are ignored until the pending one is handled, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
