// Stand-in for the in-house ad SDK's manager and show helpers (also named adlib.sdk.ads.core.load.AdLoader,
// ads.core.AdLoader, ads.sdk.core.api.manager.AdManager, app.adlib.core.AdManager, app.admob.load.RewardedAdHelper,
// app.ads.loader.AdLoader, app.base.ads.RewardAdLoader, app.image.filter.TaskUtils, b.s.a.a.a.f_2,
// lib.ads.core.AdDisplayHelper, lib.ads.sdk.core.manager.LaunchState).
// No ad is ever available: preloads do nothing, and every load or show reports at once through the callback
// passed (no ad, then finished), so the caller's own next step runs.
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

import ads.mediation.task.LoadTask;
import app.admob.load.RewardedAdLoadListener;
import lib.ads.sdk.core.ad.NativeAdCallback;
import lib.kit.android.core.ads.AdUnit;

public class AdManager {
    public static AdManager instance;
    public static final Settings settings = new Settings();
    /** When the last full-screen ad was shown (never, here). */
    public static long lastShowTime;

    public InterstitialManager interstitial;
    public InterstitialManager interstitialBackup;
    public boolean testMode;

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
    }

    public static AdManager getInstance() {
        ensureInstance();
        return instance;
    }

    /** Whether either interstitial manager holds a ready ad. */
    public boolean isReady() {
        return (interstitial != null && interstitial.hasReadyAd())
                || (interstitialBackup != null && interstitialBackup.hasReadyAd());
    }

    public static void preload(Activity activity) {
    }

    public static void attach(Activity activity) {
    }

    /** Loads and shows a full-screen ad for the unit; none is available, so the callback hears so at once. */
    public static void load(Activity activity, AdUnit unit, AdCallbackBase callback) {
        reportNoAd(callback);
    }

    public static void showAd(Activity activity, AdUnit unit, AdCallbackBase callback) {
        reportNoAd(callback);
    }

    public static void loadInterstitialAd(Activity activity, AdUnit unit, RewardedAdLoadListener listener) {
        if (listener != null) {
            listener.onRewardedAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public static void loadNativeAd(Activity activity, AdUnit unit, int count, int style, NativeAdCallback callback) {
        if (callback != null) {
            callback.onFailed(LoadAdError.noFill());
        }
    }

    private static void reportNoAd(AdCallbackBase callback) {
        if (callback != null) {
            callback.onNotReady();
            callback.onFinished();
        }
    }

    /**
     * Starts the task on the main looper; it gets onReady if it is ready at once or when the time is up,
     * otherwise onTimeout.
     */
    public static void runWithTimeout(long timeoutMillis, final LoadTask task) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.onStart();
                if (task.isReady()) {
                    task.onReady();
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (task.isReady()) {
                            task.onReady();
                        } else {
                            task.onTimeout();
                        }
                    }
                }, Math.max(0L, timeoutMillis));
            }
        });
    }

    public static final class Settings {
        public boolean enabled;

        /** There is no ad service to start. */
        public void initialize(Context context) {
        }
    }
}
