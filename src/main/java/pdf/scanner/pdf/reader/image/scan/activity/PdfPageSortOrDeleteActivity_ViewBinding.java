/*
 * Connects PdfPageSortOrDeleteActivity to its layout by looking up views by id. It assigns the
 * grid and the selection counter to the activity's fields and routes five buttons to its single
 * onViewClicked handler. unbind detaches those five click listeners and drops the stored
 * references.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class PdfPageSortOrDeleteActivity_ViewBinding implements Unbinder {
  public View viewBack;

  public View viewConfirm;

  public View viewSaveToGallery;

  public View viewShareAsJpg;

  public View viewDelete;

  @UiThread
  public PdfPageSortOrDeleteActivity_ViewBinding(final PdfPageSortOrDeleteActivity target,
      View source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view is not the stated type; the string names the field in that error.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSelectCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectCount'"), R.id.tv_select_count, "field 'mTvSelectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers a single delete or
    // confirm action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_as_jpg, "method 'onViewClicked'");
    viewShareAsJpg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_to_gallery, "method 'onViewClicked'");
    viewSaveToGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears only the five click views; the activity's mRecyclerView and mTvSelectCount keep their
   * references.
   */
  @Override
  public void unbind() {
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewShareAsJpg.setOnClickListener(null);
    viewShareAsJpg = null;
    viewSaveToGallery.setOnClickListener(null);
    viewSaveToGallery = null;
  }
}
