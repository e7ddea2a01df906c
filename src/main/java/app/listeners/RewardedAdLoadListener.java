/*
 * Keeps a rewarded ad once it has loaded by storing it in SignatureActivity.rewardedAd, where
 * RewardAdShowListener checks for it before showing it.
 */
package app.listeners;

import com.google.android.gms.ads.rewarded.RewardedAd;

import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;

public class RewardedAdLoadListener extends app.admob.load.RewardedAdLoadListener {
    public final SignatureActivity activity;

    public RewardedAdLoadListener(SignatureActivity signatureActivity) {
        this.activity = signatureActivity;
    }

    @Override
    public void onRewardedAdLoaded(RewardedAd rewardedAd) {
        this.activity.rewardedAd = rewardedAd;
    }
}
