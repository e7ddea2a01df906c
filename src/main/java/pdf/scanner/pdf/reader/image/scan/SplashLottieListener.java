package pdf.scanner.pdf.reader.image.scan;

import android.animation.Animator;
import android.view.View;

/**
 * Watches the splash logo animation: when it has played through, the app name fades in under it.
 * A cancelled animation (the user already went on) shows nothing.
 */
public class SplashLottieListener implements Animator.AnimatorListener {
    public final SplashActivity activity;
    private boolean cancelled;

    public SplashLottieListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled || activity.isFinishing() || activity.mTvAppName == null) {
            return;
        }
        View name = activity.mTvAppName;
        if (name.getVisibility() != View.VISIBLE || name.getAlpha() < 1f) {
            name.setAlpha(0f);
            name.setVisibility(View.VISIBLE);
            name.animate().alpha(1f).setDuration(300L).start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
