/*
 * Connects the views of the signature layout to fields on SignatureActivity and sends their taps
 * to its onViewClicked method. The constructor does all of this in one pass on the UI thread. Each
 * view is looked up by ID, cast to the type of the field it fills, and stored on the target. Five
 * views also get a debouncing click listener, and the view behind each listener is kept in a field
 * of this binding. Views are bound in source order, so a missing ID stops binding partway through.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.views.ZoomImageView;

public class SignatureActivity_ViewBinding implements Unbinder {
  /**
   * Each of these five fields holds the view from source that was given a click listener.
   */
  public View viewIvImage;

  public View viewClAddFirstSignature;

  public View viewIvBack;

  public View viewClSave;

  public View viewIvAddSignature;

  /**
   * Must run on the UI thread. findRequiredView throws IllegalStateException when an ID is absent
   * from source, and puts the quoted description in the message. Fields assigned before the
   * failing lookup stay set; later ones stay null.
   */
  @UiThread
  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ZoomImageView.class);
    viewIvImage = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled by a post to
    // the main thread. That flag is shared by every such listener, so a fast second tap on any of
    // these views is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here passes the tapped view unchanged, so onViewClicked must tell the
        // five views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_add_first_signature, "field 'mClAddFirstSignature' and method 'onViewClicked'");
    target.mClAddFirstSignature = Utils.castView(view, R.id.cl_add_first_signature, "field 'mClAddFirstSignature'", ConstraintLayout.class);
    viewClAddFirstSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound to fields only; castView throws if the layout view is not of the named
    // class.
    target.mClSignatureList = Utils.castView(Utils.findRequiredView(source, R.id.cl_signature_list, "field 'mClSignatureList'"), R.id.cl_signature_list, "field 'mClSignatureList'", ConstraintLayout.class);
    target.mClImage = Utils.castView(Utils.findRequiredView(source, R.id.cl_image, "field 'mClImage'"), R.id.cl_image, "field 'mClImage'", ConstraintLayout.class);
    target.mClSignature = Utils.castView(Utils.findRequiredView(source, R.id.cl_signature, "field 'mClSignature'"), R.id.cl_signature, "field 'mClSignature'", ConstraintLayout.class);
    target.mIvVipIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_vip_icon, "field 'mIvVipIcon'"), R.id.iv_vip_icon, "field 'mIvVipIcon'", ImageView.class);
    target.mRvSignature = Utils.castView(Utils.findRequiredView(source, R.id.rv_signature, "field 'mRvSignature'"), R.id.rv_signature, "field 'mRvSignature'", RecyclerView.class);
    // iv_back, cl_save and iv_add_signature get only a listener; the target keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_save, "method 'onViewClicked'");
    viewClSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_signature, "method 'onViewClicked'");
    viewIvAddSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
