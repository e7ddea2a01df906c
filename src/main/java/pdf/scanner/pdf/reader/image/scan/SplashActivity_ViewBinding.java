/*
 * Binds SplashActivity's views from the inflated layout and routes start-button clicks to
 * onViewClicked. findRequiredView throws when an id is absent, and castView checks each view's
 * type. Only the button is kept, so that unbind can detach its listener.
 */
package pdf.scanner.pdf.reader.image.scan;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class SplashActivity_ViewBinding implements Unbinder {
    public View btnStartView;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        View view;
        target.mLottieAnimationView = Utils.castView(Utils.findRequiredView(source, R.id.lav_splash,
                "field 'mLottieAnimationView'"), R.id.lav_splash,
                "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar,
                        "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'",
                ProgressBar.class);
        target.mTvAppName = Utils.castView(Utils.findRequiredView(source, R.id.tv_app_name,
                "field 'mTvAppName'"), R.id.tv_app_name, "field 'mTvAppName'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start,
                "field 'mBtnStart' and method 'onViewClicked'");
        target.mBtnStart = Utils.castView(view, R.id.btn_start,
                "field 'mBtnStart'", Button.class);
        btnStartView = view;
        // Butter Knife's debouncing listener drops a click that arrives while a previous click is
        // still being handled, so a double tap does not enter onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the click listener and drops the stored button. The target's view fields are left
        // as they are.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
    }
}
