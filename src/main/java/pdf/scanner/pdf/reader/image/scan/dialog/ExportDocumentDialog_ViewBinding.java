/*
 * Looks up each quality and watermark row, each check mark, the close and VIP icons and the done
 * label of an ExportDocumentDialog layout by id, and stores each one in the matching field on the
 * target, all within the constructor. Every lookup goes through ButterKnife's Utils, which throws
 * an exception naming the field when the id is absent or the view has the wrong type, so a layout
 * that lacks any of these ids cannot be bound.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class ExportDocumentDialog_ViewBinding implements Unbinder {
  @UiThread
  public ExportDocumentDialog_ViewBinding(ExportDocumentDialog target, View source) {
    // The four quality rows are ConstraintLayouts and the icons further down are ImageViews. The
    // class passed in each call must match the view's type in the layout, or the cast fails.
    target.mClLowQuality = Utils.findRequiredViewAsType(source, R.id.cl_low_quality, "field 'mClLowQuality'", ConstraintLayout.class);
    target.mClMediumQuality = Utils.findRequiredViewAsType(source, R.id.cl_medium_quality, "field 'mClMediumQuality'", ConstraintLayout.class);
    target.mClHighQuality = Utils.findRequiredViewAsType(source, R.id.cl_high_quality, "field 'mClHighQuality'", ConstraintLayout.class);
    target.mClMaxQuality = Utils.findRequiredViewAsType(source, R.id.cl_max_quality, "field 'mClMaxQuality'", ConstraintLayout.class);
    // The default and remove watermark rows are bound in the same way as the quality rows.
    target.mClDefaultWatermark = Utils.findRequiredViewAsType(source, R.id.cl_default_watermark, "field 'mClDefaultWatermark'", ConstraintLayout.class);
    target.mClRemoveWatermark = Utils.findRequiredViewAsType(source, R.id.cl_remove_watermark, "field 'mClRemoveWatermark'", ConstraintLayout.class);
    // One check mark for each row above, in the same order: low, medium, high and max, then the
    // two watermark options.
    target.mIvLowQualityChecked = Utils.findRequiredViewAsType(source, R.id.iv_low_quality_checked, "field 'mIvLowQualityChecked'", ImageView.class);
    target.mIvMediumQualityChecked = Utils.findRequiredViewAsType(source, R.id.iv_medium_quality_checked, "field 'mIvMediumQualityChecked'", ImageView.class);
    target.mIvHighQualityChecked = Utils.findRequiredViewAsType(source, R.id.iv_high_quality_checked, "field 'mIvHighQualityChecked'", ImageView.class);
    target.mIvMaxQualityChecked = Utils.findRequiredViewAsType(source, R.id.iv_max_quality_checked, "field 'mIvMaxQualityChecked'", ImageView.class);
    target.mIvDefaultWatermarkChecked = Utils.findRequiredViewAsType(source, R.id.iv_default_watermark_checked, "field 'mIvDefaultWatermarkChecked'", ImageView.class);
    target.mIvRemoveWatermarkChecked = Utils.findRequiredViewAsType(source, R.id.iv_remove_watermark_checked, "field 'mIvRemoveWatermarkChecked'", ImageView.class);
    // The close icon, the two VIP icons and the done label are bound only as fields; no click
    // listener is attached to any of them here.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mIvVipQualityIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_quality_icon, "field 'mIvVipQualityIcon'", ImageView.class);
    target.mIvVipRemoveWatermark = Utils.findRequiredViewAsType(source, R.id.iv_vip_remove_watermark, "field 'mIvVipRemoveWatermark'", ImageView.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mTvDone'", TextView.class);
  }

  /**
   * Clears nothing, so the fields set above keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
