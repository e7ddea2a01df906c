/*
 * Binds AlbumActivity's recycler view, counter text and select bar from a source view, and routes
 * clicks on cl_select and iv_back through debouncing listeners to the activity's onViewClicked.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class AlbumActivity_ViewBinding implements Unbinder {

  /**
   * References to the two clickable views, kept once their listeners are set.
   */
  public View clSelectView;

  public View ivBackView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    // findRequiredView throws with the quoted field name when the id is absent, and castView
    // checks that the view has the expected type.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_count, "field 'mTvCount'"), R.id.tv_count, "field 'mTvCount'", TextView.class);
    // cl_select is both the mClSelect field and a click target, so a single lookup serves both.
    View view = Utils.findRequiredView(source, R.id.cl_select, "field 'mClSelect' and method 'onViewClicked'");
    target.mClSelect = Utils.castView(view, R.id.cl_select, "field 'mClSelect'", ConstraintLayout.class);
    clSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Empty: the listeners and the target's fields stay as bound.
   */
  @Override
  public void unbind() {
  }
}
