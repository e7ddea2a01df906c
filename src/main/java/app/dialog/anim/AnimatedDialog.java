package app.dialog.anim;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * A dialog window holding one content view that animates in when shown and out before it closes:
 * centred dialogs zoom and fade, bottom sheets slide up from and back down to the bottom edge.
 * The holder sets cancelable/outsideTouchable before showing; dismissListener hears when the
 * window has gone.
 */
public class AnimatedDialog extends Dialog {
    private static final long ENTER_MS = 220L;
    private static final long EXIT_MS = 160L;

    public final View contentView;
    public final boolean fromBottom;
    /** Back key closes the dialog. */
    public boolean cancelable = true;
    /** A tap outside the content closes the dialog. */
    public boolean outsideTouchable = true;
    public OnDismissListener dismissListener;
    private boolean closing;

    public AnimatedDialog(Context context, View contentView, int width, int height, boolean fromBottom) {
        super(context);
        this.contentView = contentView;
        this.fromBottom = fromBottom;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                    height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            window.setGravity(fromBottom ? Gravity.BOTTOM : Gravity.CENTER);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void show() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable && outsideTouchable);
        closing = false;
        super.show();
        contentView.animate().cancel();
        if (fromBottom) {
            // Slides up by its own height; before the first layout the height is 0, so the view
            // is also faded in to cover that case.
            contentView.setTranslationY(contentView.getHeight() > 0 ? contentView.getHeight() : 200f);
            contentView.setAlpha(0f);
            contentView.animate().translationY(0f).alpha(1f).setDuration(ENTER_MS)
                    .setInterpolator(new DecelerateInterpolator()).start();
        } else {
            contentView.setScaleX(0.85f);
            contentView.setScaleY(0.85f);
            contentView.setAlpha(0f);
            contentView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ENTER_MS)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * Plays the exit animation and closes the window when it ends. A second call while the exit
     * runs does nothing; a dialog not showing closes at once.
     */
    @Override
    public void dismiss() {
        if (!isShowing()) {
            finishDismiss();
            return;
        }
        if (closing) {
            return;
        }
        closing = true;
        contentView.animate().cancel();
        if (fromBottom) {
            contentView.animate().translationY(contentView.getHeight()).alpha(0f);
        } else {
            contentView.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f);
        }
        contentView.animate().setDuration(EXIT_MS).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finishDismiss();
                    }
                }).start();
    }

    private void finishDismiss() {
        boolean wasShowing = isShowing();
        closing = false;
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached (its activity has gone).
        }
        if (wasShowing && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /** Told once the dialog window has closed. */
    public interface OnDismissListener {
        void onDismiss();
    }
}
