package app.image.filter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Full-screen popup showing either an endless animation or a percentage. It dims the activity
 * window to alpha 0.6 while shown and restores 1.0 on dismiss.
 */
public class LoadingDialog
{
  public ActionListener listener;
  public PopupWindow popup;
  public TextView progressView;
  public int progress;
  public int progressValue;
  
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
   * Ignored unless the popup is showing. Below 80, the real value appears only if it is not behind
   * the animated value. From 80 on, the real 0–100 maps onto 80–100, so 50 shows 90.
   */
  public void setProgress(int paramInt)
  {
    PopupWindow localPopupWindow = this.popup;
    if ((localPopupWindow != null) && (localPopupWindow.isShowing()))
    {
      this.progress = paramInt;
      int current = this.progressValue;
      if ((current < 80) && (paramInt >= current)) {
        this.progressView.setText(paramInt + "%");
      } else if (current >= 80) {
        // the last 20 percent follow the real progress
        this.progressView.setText((int)(paramInt / 1.0D / 5.0D) + 80 + "%");
      }
    }
  }
  
  public void showLoading(final Activity paramActivity, View paramView)
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)paramActivity.getSystemService("layout_inflater");
    View localView = localLayoutInflater.inflate(R.layout.dialog_loading_layout, null);
    LottieAnimationView localLottieAnimationView = (LottieAnimationView)localView.findViewById(R.id.lav_loading);
    localLottieAnimationView.setRepeatCount(-1);
    localLottieAnimationView.playAnimation();
    // -1 is MATCH_PARENT, so the popup covers the whole window.
    this.popup = new PopupWindow(localView, -1, -1);
    localView.setFocusable(true);
    localView.setFocusableInTouchMode(true);
    this.popup.setFocusable(false);
    this.popup.setOutsideTouchable(false);
    WindowManager.LayoutParams localLayoutParams = paramActivity.getWindow().getAttributes();
    localLayoutParams.alpha = 0.6F;
    paramActivity.getWindow().setAttributes(localLayoutParams);
    this.popup.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      public void onDismiss()
      {
        WindowManager.LayoutParams localLayoutParams = paramActivity.getWindow().getAttributes();
        localLayoutParams.alpha = 1.0F;
        paramActivity.getWindow().setAttributes(localLayoutParams);
      }
    });
    // swallow the back key while loading
    localView.setOnKeyListener(new View.OnKeyListener()
    {
      public boolean onKey(View view, int keyCode, KeyEvent event)
      {
        // Key code 4 is Back. Returning true consumes it, and all other keys pass through.
        return keyCode == 4;
      }
    });
    // Gravity 17 centers the popup.
    this.popup.showAtLocation(paramView, 17, 0, 0);
  }
  
  public void showProgress(final Activity paramActivity, View paramView, final CancelCallback callback)
  {
    int i = ((app.config.Config) null).a;
    LayoutInflater localLayoutInflater = (LayoutInflater)paramActivity.getSystemService("layout_inflater");
    View localView = localLayoutInflater.inflate(R.layout.dialog_progress_loading_layout, null);
    this.popup = new PopupWindow(localView, -1, -1);
    this.progressView = ((TextView)localView.findViewById(R.id.tv_progress));
    // Counts from 0 to 80 over three seconds. The listener shows a value only while it is not
    // behind the last reported progress.
    ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 80.0F });
    localValueAnimator.setDuration(3000L);
    localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      public void onAnimationUpdate(ValueAnimator animation)
      {
        LoadingDialog.this.progressValue = ((int)((Float)animation.getAnimatedValue()).floatValue());
        if (LoadingDialog.this.progressValue >= LoadingDialog.this.progress) {
          LoadingDialog.this.progressView.setText(LoadingDialog.this.progressValue + "%");
        }
      }
    });
    localValueAnimator.start();
    ((Button)localView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        int i = ((app.config.Config) null).a;
        LoadingDialog.this.popup.dismiss();
      }
    });
    this.popup.setFocusable(true);
    this.popup.setOutsideTouchable(false);
    WindowManager.LayoutParams localLayoutParams = paramActivity.getWindow().getAttributes();
    localLayoutParams.alpha = 0.6F;
    paramActivity.getWindow().setAttributes(localLayoutParams);
    // onCancel fires on every dismiss, including dismiss() called from code, not only on the
    // cancel button.
    this.popup.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      public void onDismiss()
      {
        WindowManager.LayoutParams localLayoutParams = paramActivity.getWindow().getAttributes();
        localLayoutParams.alpha = 1.0F;
        paramActivity.getWindow().setAttributes(localLayoutParams);
        if (callback != null) {
          callback.onCancel();
        }
      }
    });
    this.popup.showAtLocation(paramView, 17, 0, 0);
  }
  
  /**
   * Each method receives the position stored in the click listener that fired.
   */
  public static abstract interface ActionListener
  {
    public abstract void onRename(int paramInt);
    
    public abstract void onShare(int paramInt);
    
    public abstract void onDelete(int paramInt);
    
    public abstract void onMove(int paramInt);
  }
  
  public static abstract interface CancelCallback
  {
    public abstract void onCancel();
  }
}
