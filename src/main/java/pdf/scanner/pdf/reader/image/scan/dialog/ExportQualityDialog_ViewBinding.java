/*
 * Binds the medium, high and max quality rows, their check marks and the VIP quality icon of an
 * ExportQualityDialog layout into the dialog's public fields. Any missing id or wrong view type
 * throws during construction.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class ExportQualityDialog_ViewBinding implements Unbinder {
  @UiThread
  public ExportQualityDialog_ViewBinding(ExportQualityDialog target, View source) {
    // No low quality row is looked up, so the layout for this dialog does not need one.
    target.mClMediumQuality = Utils.findRequiredViewAsType(source, R.id.cl_medium_quality, "field 'mClMediumQuality'", ConstraintLayout.class);
    target.mClHighQuality = Utils.findRequiredViewAsType(source, R.id.cl_high_quality, "field 'mClHighQuality'", ConstraintLayout.class);
    target.mClMaxQuality = Utils.findRequiredViewAsType(source, R.id.cl_max_quality, "field 'mClMaxQuality'", ConstraintLayout.class);
    target.mIvMediumQualityChecked = Utils.findRequiredViewAsType(source, R.id.iv_medium_quality_checked, "field 'mIvMediumQualityChecked'", ImageView.class);
    target.mIvHighQualityChecked = Utils.findRequiredViewAsType(source, R.id.iv_high_quality_checked, "field 'mIvHighQualityChecked'", ImageView.class);
    target.mIvMaxQualityChecked = Utils.findRequiredViewAsType(source, R.id.iv_max_quality_checked, "field 'mIvMaxQualityChecked'", ImageView.class);
    target.mIvVipQualityIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_quality_icon, "field 'mIvVipQualityIcon'", ImageView.class);
  }

  /**
   * All fields stay set, and there are no listeners to detach because this binding attaches none.
   */
  @Override
  public void unbind() {
  }
}
