/*
 * Reacts to the user agreeing to watch an ad in the reward dialog: a preloaded rewarded ad is
 * shown at once, otherwise one is loaded on slot 19 and handled by LongImageDismissCallback.
 */
package app.listeners;

import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.interstitial.AdManager;
import app.ads2.AdUnitIds;
import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.RewardDialog;

public final class LongImageRewardDialogListener implements RewardDialog.OnRewardListener {
    public final LongImageShareActivity activity;

    public LongImageRewardDialogListener(LongImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWatch() {
        LongImageShareActivity activity = this.activity;

        LongImageAdCallback adCallback = new LongImageAdCallback(activity);
        RewardedAd rewardedAd = activity.rewardedAd;
        if (rewardedAd != null) {
            // The full-screen callback is set before show so that dismissal reaches
            // LongImageAdCallback, while the reward itself goes to LongImageRewardListener.
            rewardedAd.setFullScreenContentCallback(adCallback);
            activity.rewardedAd.show(activity, new LongImageRewardListener(activity));
        } else {
            AdManager.load(activity, AdUnitIds.rewardedAdSlot19, new LongImageDismissCallback(activity));
        }
    }
}
