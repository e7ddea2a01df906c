/*
 * Ad callback used when no rewarded ad was ready and one is loaded on demand; earning the reward
 * marks the watermark removed and applies that result.
 */
package app.listeners;

import ads.interstitial.AdCallbackBase;
import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;

public class LongImageDismissCallback extends AdCallbackBase {
    public final LongImageShareActivity activity;

    public LongImageDismissCallback(LongImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardEarned() {
        LongImageShareActivity activity = this.activity;
        activity.watermarkRemoved = true;
        LongImageShareActivity.handleRemoveWatermarkResult(activity);
    }
}
