/*
 * Sets the dialog's image field from the iv_try_now_image view of the inflated layout. Its unbind
 * does nothing, so the field keeps its view after unbinding.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class TryNowDialog_ViewBinding implements Unbinder {
  @UiThread
  public TryNowDialog_ViewBinding(TryNowDialog target, View source) {
    target.ivTryNowImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_try_now_image, "field 'ivTryNowImage'"), R.id.iv_try_now_image, "field 'ivTryNowImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
