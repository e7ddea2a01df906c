/*
 * Runs the splash screen. init starts ad loading, a billing call and the Lottie animation, then
 * either shows a start button or starts a six-second progress animation. The end of that
 * animation, the start button and navigateToMain all lead to MainActivity. When isReadyToEnter is
 * true and the user is neither pro nor a stored lifetime VIP, the move goes through
 * ActivityNavigator.launchWithAd instead of a plain activity start. hasNavigated limits the direct
 * route to one launch, and progressAnimator is shared so that navigateToMain and onDestroy can
 * stop it.
 */
package pdf.scanner.pdf.reader.image.scan;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.filter.AppUtils;
import app.ads2.AdUnitIds;
import app.image.filter.ActivityNavigator;

import lib.billing.core.Billing;
import lib.kit.android.core.ads.AdUnitRegistry;
import ads.interstitial.AdManager;
import app.config.Config;

import ads.interstitial.loader.AdConfig;
import ads.interstitial.loader.InitRunnable;
import ads.interstitial.loader.LoadMode;
import ads.interstitial.loader.SingletonHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import app.pdf.callbacks.SplashFinishedCallback;
import app.pdf.callbacks.VipStatusObserver;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.lav_splash)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.btn_start)
    public Button mBtnStart;
    @BindView(R.id.tv_app_name)
    public TextView mTvAppName;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    /**
     * Set once navigateToMain has launched MainActivity, so later calls only cancel the animator
     * and do not start a second MainActivity.
     */
    public boolean hasNavigated = false;
    /**
     * Created by startProgressAnimation and null until then, which is why navigateToMain and
     * onDestroy check it before use.
     */
    public ValueAnimator progressAnimator;
    /**
     * Read when the progress animation ends and when the start button is clicked. When true, users
     * who have not paid go through the ad launch. When false, the end of the animation goes
     * straight to MainActivity and the button starts the progress instead.
     */
    public boolean isReadyToEnter = false;

    /**
     * Drives mProgressBar from 0 to 100 over 6000 ms and navigates when it ends. The keyframes 0,
     * 80 and 100 sit at interpolated fractions 0, 0.5 and 1. With the default
     * accelerate-decelerate interpolator the fraction is 0.5 at 3000 ms, so the bar reads 80
     * halfway and covers the last 20 in the second three seconds.
     */
    public final void startProgressAnimation() {
        progressAnimator = ValueAnimator.ofFloat(0, 80f, 100f);
        progressAnimator.setDuration(6000);

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a Float, and the int cast truncates it, so 79.9 shows as
                // 79.
                int progress = (int) ((float) animation.getAnimatedValue());
                mProgressBar.setProgress(progress);
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (isReadyToEnter){
                    boolean isVIP = AppUtils.getPrefBoolean(SplashActivity.this, "save_is_lifetime_vip", false);
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    // Pro users according to Billing, and users with the stored lifetime VIP flag,
                    // skip the ad.
                    if (Billing.getInstance().isPro() || isVIP) {
                        navigateToMain(SplashActivity.this);
                    } else {
                        ActivityNavigator.launchWithAd(SplashActivity.this, AdUnitIds.adSlot2, intent, true);
                    }
                }else {
                    navigateToMain(SplashActivity.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        progressAnimator.start();
    }

    /**
     * Takes the activity explicitly so the anonymous listeners can call it. Cancelling first stops
     * further progress updates, and the flag check makes repeated calls harmless.
     */
    public static void navigateToMain(SplashActivity activity) {
        if (activity.progressAnimator != null) activity.progressAnimator.cancel();
        if (!activity.hasNavigated) {
            activity.hasNavigated = true;
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    @Override
    public void init() {
        int logLevel = Config.logLevel;
        // Initialize ad loading via the framework and chain navigation via callback
        SingletonHolder.getInstance();
        AdConfig adConfig = AdConfig.getInstance();
        Context applicationContext = getApplicationContext();
        AdUnitRegistry.getInstance().init(applicationContext.getApplicationContext(), adConfig.rules);
        SingletonHolder.getInstance();
        SplashFinishedCallback finishedCallback = new SplashFinishedCallback(this);
        AdManager.lastShowTime = 0L;
        AdConfig loadConfig = AdConfig.getInstance();
        // In A/B test mode, loading is delayed while the test key has no stored value
        int delay = loadConfig.mode == LoadMode.AB_TEST
                && AppUtils.getPrefString(this, loadConfig.tierKey, "").isEmpty() ? 3000 : 0;
        // The handler runs InitRunnable with the config, this activity and finishedCallback. Even
        // with a delay of 0 it runs on a later pass rather than inline in init.
        loadConfig.handler.postDelayed(new InitRunnable(loadConfig, this, finishedCallback), delay);

        // Only non-pro users get the purchase call, and its outcome is passed to
        // VipStatusObserver.
        if (!Billing.getInstance().isPro()) {
            Billing billing = Billing.getInstance();
            billing.purchase(billing.config.inAppProducts, SplashActivity.this, "inapp", new VipStatusObserver(SplashActivity.this));
        }

        mLottieAnimationView.playAnimation();
        mLottieAnimationView.addAnimatorListener(new SplashLottieListener(this));

        // Show the start button on the first launch and on the first launch after an update,
        // otherwise start the progress right away
        boolean isFirstEnterApp = AppUtils.getPrefBoolean(SplashActivity.this, "is_first_enter_app", true);

        try {
            // Reads the app's own package info. Equal install and update times mean the app has
            // not been updated since it was installed.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;

            // Three cases are handled here. First launch shows the button, and a non-updated
            // install past its first launch starts the progress. An updated install shows the
            // button once, recorded by oldUserFirstEnter, and starts the progress on later
            // launches.
            if (isFirstEnterApp) {
                mBtnStart.setVisibility(View.VISIBLE);
            } else if (firstInstallTime == lastUpdateTime) {
                startProgressAnimation();
            } else {
                if (AppUtils.getPrefBoolean(SplashActivity.this, "oldUserFirstEnter", true)) {
                    mBtnStart.setVisibility(View.VISIBLE);

                    // commit writes synchronously, so the flag is stored before init returns and
                    // the next launch takes the progress path.
                    SharedPreferences.Editor editor = AppUtils.getPrefEditor(SplashActivity.this);
                    editor.putBoolean("oldUserFirstEnter", false);
                    editor.commit();

                } else {
                    startProgressAnimation();
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen while the start button is visible. After a click the button
        // is INVISIBLE, so back does nothing.
        if (mBtnStart.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @OnClick({R.id.btn_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                int logLevel = Config.logLevel;
                // When not ready, the click starts the progress animation instead. INVISIBLE
                // rather than GONE keeps the button's space in the layout.
                if (!isReadyToEnter) {
                    startProgressAnimation();
                    mBtnStart.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    return;
                }
                // On the ready path the Lottie animation is stopped. The same pro/VIP check used
                // at the end of the progress then chooses between a direct launch and
                // launchWithAd.
                mLottieAnimationView.cancelAnimation();
                boolean isVIP = AppUtils.getPrefBoolean(SplashActivity.this, "save_is_lifetime_vip", false);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);

                if (Billing.getInstance().isPro() || isVIP) {
                    startActivity(intent);
                    finish();
                } else {
                    ActivityNavigator.launchWithAd(SplashActivity.this, AdUnitIds.adSlot2, intent, true);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel, so the end callback that a cancel triggers cannot
        // navigate from a destroyed activity.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        super.onDestroy();
    }

}
