/*
 * Starts a target activity, optionally finishing the caller, either at once or after an
 * interstitial ad from the shared AdManager reports completion. AppUtils.shouldSkipAd decides
 * whether any ad is involved at all. launchAlternating also uses the static launchCount so that
 * only odd-numbered calls go through the ad.
 */
package app.image.filter;

import android.app.Activity;
import android.content.Intent;

import ads.interstitial.AdManager;
import lib.kit.android.core.ads.AdUnit;
import ads.interstitial.AdCallbackBase;
import pdf.scanner.pdf.reader.image.scan.application.MyApplication;

public class ActivityNavigator {
    /**
     * Counts every launchAlternating call, including calls where ads are skipped, so skipped calls
     * also shift the odd/even pattern. It is static, so one count is shared by all callers for the
     * life of the process.
     */
    public static int launchCount = 0;

    /**
     * When ads are not skipped, navigation happens inside the ad callback's onComplete rather than
     * here, so the target starts only after the ad flow ends.
     */
    public static void launchWithAd(Activity sourceActivity, AdUnit adUnit, Intent intentToTarget, boolean finishSource) {
        boolean skipAd = AppUtils.shouldSkipAd(sourceActivity);

        if (skipAd) {
            if (sourceActivity != null && intentToTarget != null) {
                sourceActivity.startActivity(intentToTarget);
                if (finishSource) {
                    sourceActivity.finish();
                }
            }
        } else {
            if (intentToTarget != null) {
                AdManager loader = AdManager.getInstance();
                loader.load(sourceActivity, adUnit, new AdCallbackBase() {
                    @Override
                    public void onComplete() {
                        // The anonymous callback captures sourceActivity, so the caller's activity
                        // is the one started from and finished, even when the ad completes later.
                        Activity currentActivity =  sourceActivity;
                        long currentTime = System.currentTimeMillis();
                        MyApplication app1 = MyApplication.instance;
                        currentActivity.startActivity(intentToTarget);
                        if (finishSource) {
                            currentActivity.finish();
                        }
                    }
                });
            } else {
                // With no target intent the ad unit is still loaded, but with a null callback, so
                // no activity is started.
                AdManager loader = AdManager.getInstance();
                loader.load(sourceActivity, adUnit, null);
            }
        }
    }

    public static void launchAlternating(Activity sourceActivity, AdUnit adUnit, Intent intentToTarget, boolean finishSource) {
        launchCount++;

        boolean skipAd = AppUtils.shouldSkipAd(sourceActivity);
        if (skipAd) {
            if (intentToTarget != null) {
                sourceActivity.startActivity(intentToTarget);
                if (finishSource) {
                    sourceActivity.finish();
                }
            }
        } else {
            // The ad is shown on every other launch only
            boolean shouldShowAd = launchCount % 2 == 1;
            // Example: the first call makes launchCount 1, so the ad path runs; the second makes
            // it 2, so the target starts directly.
            if (shouldShowAd) {
                if (intentToTarget != null) {
                    AdManager loader2 = AdManager.getInstance();
                    loader2.load(sourceActivity, adUnit, new AdCallbackBase() {
                        @Override
                        public void onComplete() {
                            Activity currentActivity = sourceActivity;
                            long currentTime = System.currentTimeMillis();
                            MyApplication app2 = MyApplication.instance;
                            if (currentActivity != null) {
                                currentActivity.startActivity(intentToTarget);
                                if (finishSource) {
                                    currentActivity.finish();
                                }
                            }
                        }
                    });
                } else {
                    AdManager loader = AdManager.getInstance();
                    loader.load(sourceActivity, adUnit, null);
                }
            } else {
                if (intentToTarget != null) {
                    sourceActivity.startActivity(intentToTarget);
                    if (finishSource) {
                        sourceActivity.finish();
                    }
                }
            }
        }
    }
}
