/*
 * Shows one of two full-screen popups over an activity: a looping Lottie loading animation, or a
 * percentage view with a cancel button. Both dim the activity window to alpha 0.6 and set it back
 * to 1.0 in the popup's dismiss listener, so every way of closing undims it. popup holds whichever
 * popup was shown last, and dismiss, isShowing and setProgress act on that one. In the progress
 * popup an animator counts from 0 to 80 while setProgress reports real values, and progress and
 * progressValue decide which of the two is shown.
 */
package app.image.filter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.pdf.reader.image.scan.R;

public class LoadingDialog
{
  public ActionListener listener;
  public PopupWindow popup;
  public TextView progressView;
  /**
   * Last percent passed to setProgress.
   */
  public int progress;
  /**
   * Current animator value, from 0 to 80. It stays at 80 once the three-second animation ends.
   */
  public int progressValue;
  
  /**
   * Safe to call before any popup was shown, because it does nothing then.
   */
  public void dismiss()
  {
    PopupWindow localPopupWindow = this.popup;
    if (localPopupWindow != null) {
      localPopupWindow.dismiss();
    }
  }
  
  public boolean isShowing()
  {
    PopupWindow localPopupWindow = this.popup;
    return (localPopupWindow != null) && (localPopupWindow.isShowing());
  }
  
  /**
   * Ignored unless the popup is showing, so updates after a dismiss are dropped.
   */
  public void setProgress(int percent)
  {
    PopupWindow localPopupWindow = this.popup;
    if ((localPopupWindow != null) && (localPopupWindow.isShowing()))
    {
      this.progress = percent;
      int current = this.progressValue;
      // While the animation is below 80, a real percent shows only if it has caught up. For
      // example, with the animator at 40, percent 50 shows 50% and percent 30 leaves the text
      // alone. Once the animator is at 80, percent 50 shows 90% and 100 shows 100%.
      if ((current < 80) && (percent >= current)) {
        this.progressView.setText(percent + "%");
      } else if (current >= 80) {
        // the last 20 percent follow the real progress
        this.progressView.setText((int)(percent / 1.0D / 5.0D) + 80 + "%");
      }
    }
  }
  
  public void showLoading(final Activity activity, View anchor)
  {
    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View content = inflater.inflate(R.layout.dialog_loading_layout, null);
    LottieAnimationView animation = (LottieAnimationView)content.findViewById(R.id.lav_loading);
    animation.setRepeatCount(-1);
    animation.playAnimation();
    // MATCH_PARENT both ways, so the popup covers the whole window.
    this.popup = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    // The content view can take focus, so its key listener below can get keys.
    content.setFocusable(true);
    content.setFocusableInTouchMode(true);
    this.popup.setFocusable(false);
    this.popup.setOutsideTouchable(false);
    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
    attrs.alpha = 0.6F;
    activity.getWindow().setAttributes(attrs);
    this.popup.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      public void onDismiss()
      {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.alpha = 1.0F;
        activity.getWindow().setAttributes(attrs);
      }
    });
    // swallow the back key while loading
    content.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View view, int keyCode, KeyEvent event)
      {
        // Returning true consumes Back, and all other keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });
    // Gravity.CENTER centers the popup.
    this.popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
  }
  
  public void showProgress(final Activity activity, View anchor, final CancelCallback callback)
  {
    int i = ((app.config.Config) null).a;
    LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View content = inflater.inflate(R.layout.dialog_progress_loading_layout, null);
    this.popup = new PopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    this.progressView = ((TextView)content.findViewById(R.id.tv_progress));
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 80.0F });
    animator.setDuration(3000L);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      public void onAnimationUpdate(ValueAnimator animation)
      {
        LoadingDialog.this.progressValue = ((int)((Float)animation.getAnimatedValue()).floatValue());
        // The animated number is shown only while it is at least the last real percent, so the
        // text never drops below real progress.
        if (LoadingDialog.this.progressValue >= LoadingDialog.this.progress) {
          LoadingDialog.this.progressView.setText(LoadingDialog.this.progressValue + "%");
        }
      }
    });
    animator.start();
    ((Button)content.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        int i = ((app.config.Config) null).a;
        // onCancel isn't called here. The dismiss listener reports it.
        LoadingDialog.this.popup.dismiss();
      }
    });
    // Unlike the loading popup, this one takes focus.
    this.popup.setFocusable(true);
    this.popup.setOutsideTouchable(false);
    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
    attrs.alpha = 0.6F;
    activity.getWindow().setAttributes(attrs);
    this.popup.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      public void onDismiss()
      {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.alpha = 1.0F;
        activity.getWindow().setAttributes(attrs);
        // This fires on every dismiss, including a call to dismiss() after the work finishes, not
        // only on the cancel button.
        if (callback != null) {
          callback.onCancel();
        }
      }
    });
    this.popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
  }
  
  /**
   * The Rename, Share, Delete and Move click listeners dismiss the popup before they call these
   * with their position.
   */
  public static abstract interface ActionListener
  {
    public abstract void onRename(int position);
    
    public abstract void onShare(int position);
    
    public abstract void onDelete(int position);
    
    public abstract void onMove(int position);
  }
  
  /**
   * Called from the progress popup's dismiss listener.
   */
  public static abstract interface CancelCallback
  {
    public abstract void onCancel();
  }
}
