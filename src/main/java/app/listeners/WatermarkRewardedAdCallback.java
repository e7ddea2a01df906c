/*
 * Stores each loaded rewarded ad in the watermark editor's rewardedAd field, replacing any earlier
 * one; only the loaded event is overridden here.
 */
package app.listeners;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.admob.load.RewardedAdLoadListener;
import pdf.scanner.pdf.reader.image.scan.activity.EditWatermarkActivity;

public class WatermarkRewardedAdCallback extends RewardedAdLoadListener {
    private final EditWatermarkActivity activity;

    public WatermarkRewardedAdCallback(EditWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded(RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
    }
}
