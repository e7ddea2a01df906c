/*
 * Binds the content text of a RewardDialog layout into tvContent and keeps the watch row and close
 * icon views in fields. Clicks on both go to the dialog's onClick through debouncing listeners, so
 * a rapid repeat tap on watch cannot call onWatch twice before the first click is handled.
 */
package pdf.scanner.pdf.reader.image.scan.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class RewardDialog_ViewBinding implements Unbinder {
  public View watchView;
  public View closeView;

  @UiThread
  public RewardDialog_ViewBinding(final RewardDialog target, View source) {
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_reward_dialog_content, "field 'tvContent'", TextView.class);
    View view;
    // The watch target is looked up as a plain View, so any view type with this id works. Only a
    // missing id throws.
    view = Utils.findRequiredView(source, R.id.rl_reward_dialog_watch, "method 'onClick'");
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reward_dialog_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
