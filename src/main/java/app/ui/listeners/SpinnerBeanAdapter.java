/*
 * A spinner adapter for SpinnerBean items that only fixes the row layout to item_spinner_layout
 * and inherits all other behavior from app.listener.SpinnerAdapter.
 */
package app.ui.listeners;

import android.content.Context;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.SpinnerBean;

public class SpinnerBeanAdapter extends app.listener.SpinnerAdapter<SpinnerBean> {

  public SpinnerBeanAdapter(Context context) {
    super(context, R.layout.item_spinner_layout);
  }

}
