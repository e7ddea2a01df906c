/*
 * Stores each loaded rewarded ad in the long image share screen's rewardedAd field, replacing any
 * earlier one; this class overrides only the loaded event.
 */
package app.listeners;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.admob.load.RewardedAdLoadListener;
import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;

public class LongImageRewardedAdCallback extends RewardedAdLoadListener {
    private final LongImageShareActivity activity;

    public LongImageRewardedAdCallback(LongImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded(RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
    }
}
