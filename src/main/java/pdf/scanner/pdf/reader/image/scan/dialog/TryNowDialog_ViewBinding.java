package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import java.util.Objects;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Construction always ends in a throw, so no instance is ever returned.
 */
public class TryNowDialog_ViewBinding implements Unbinder {
  @UiThread
  public TryNowDialog_ViewBinding(TryNowDialog target, View source) {
    // findRequiredView throws first if the layout lacks iv_try_now_image.
    ImageView tryNowImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_try_now_image, "field 'ivTryNowImage'"), R.id.iv_try_now_image, "field 'ivTryNowImage'", ImageView.class);
    // TryNowDialog has no field for the image view, so binding always fails here
    Objects.requireNonNull(target);
    throw null;
  }

  @Override
  public void unbind() {
    // Binding never completes, so nothing is held
  }
}
