/*
 * Connects FileMoveActivity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's fields, and routes clicks on the up-level row, move row, cancel
 * text and new-folder icon to onViewClicked. The four clickable views are kept in fields so unbind
 * can detach their listeners and release every reference.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class FileMoveActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private FileMoveActivity target;

  public View viewUpLevelFolder;

  public View viewMove;

  public View viewCancel;

  public View viewNewFolder;

  @UiThread
  public FileMoveActivity_ViewBinding(final FileMoveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw IllegalStateException quoting this description when the
    // id is missing or the view has another type.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mClEmpty = Utils.castView(Utils.findRequiredView(source, R.id.cl_empty, "field 'mClEmpty'"), R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_up_level_folder, "field 'mClUpLevelFolder' and method 'onViewClicked'");
    target.mClUpLevelFolder = Utils.castView(view, R.id.cl_up_level_folder, "field 'mClUpLevelFolder'", ConstraintLayout.class);
    viewUpLevelFolder = view;
    // Debounced listener: a repeat click arriving before the previous one has been dispatched is
    // dropped, so a double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUpLevelFolderName = Utils.castView(Utils.findRequiredView(source, R.id.tv_up_level_folder_name, "field 'mTvUpLevelFolderName'"), R.id.tv_up_level_folder_name, "field 'mTvUpLevelFolderName'", TextView.class);
    target.mTvFolderName = Utils.castView(Utils.findRequiredView(source, R.id.tv_folder_name, "field 'mTvFolderName'"), R.id.tv_folder_name, "field 'mTvFolderName'", TextView.class);
    target.ivMoveIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_move_icon, "field 'ivMoveIcon'"), R.id.iv_move_icon, "field 'ivMoveIcon'", ImageView.class);
    target.tvMove = Utils.castView(Utils.findRequiredView(source, R.id.tv_move, "field 'tvMove'"), R.id.tv_move, "field 'tvMove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_move, "field 'clMove' and method 'onViewClicked'");
    target.clMove = Utils.castView(view, R.id.cl_move, "field 'clMove'", ConstraintLayout.class);
    viewMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel and new-folder views have no field in the activity; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_folder, "method 'onViewClicked'");
    viewNewFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileMoveActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mClEmpty = null;
    target.mClUpLevelFolder = null;
    target.mTvUpLevelFolderName = null;
    target.mTvFolderName = null;
    target.ivMoveIcon = null;
    target.tvMove = null;
    target.clMove = null;

    // Removing the listeners drops the anonymous objects that hold a reference to the activity.
    viewUpLevelFolder.setOnClickListener(null);
    viewUpLevelFolder = null;
    viewMove.setOnClickListener(null);
    viewMove = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewNewFolder.setOnClickListener(null);
    viewNewFolder = null;
  }
}
