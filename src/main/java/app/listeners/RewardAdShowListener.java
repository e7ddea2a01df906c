/*
 * When the reward dialog's watch option is chosen, shows the rewarded ad cached on
 * SignatureActivity. If none is cached, it calls AdManager.load on slot adSlot16 with a
 * SignatureSaveCallback instead. RewardedAdLoadListener is what stores the cached ad in
 * rewardedAd.
 */
package app.listeners;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Objects;

import app.ads2.AdUnitIds;
import ads.interstitial.AdManager;
import app.config.Config;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.RewardDialog;

public class RewardAdShowListener implements RewardDialog.OnRewardListener {

    public final SignatureActivity activity;

    public RewardAdShowListener(SignatureActivity signatureActivity) {
        this.activity = signatureActivity;
    }

    @Override
    public void onWatch() {
        SignatureActivity signatureActivity = this.activity;
        int realSignaturePage = SignatureActivity.DEFAULT_POSITION;
        // Throws NullPointerException here if the listener was built with a null activity.
        Objects.requireNonNull(signatureActivity);
        SignatureAdCallback signatureRewardCallback = new SignatureAdCallback(signatureActivity);
        RewardedAd signatureRewardedAd = signatureActivity.rewardedAd;
        if (signatureRewardedAd != null) {
            signatureRewardedAd.show(signatureActivity, new RewardEarnedListener(signatureActivity));
            // The full-screen callback is attached to the same ad right after show() is called.
            // RewardEarnedListener receives the reward itself.
            signatureActivity.rewardedAd.setFullScreenContentCallback(signatureRewardCallback);
        } else {
            int debugFlag = Config.debugFlag;
            AdManager.load(signatureActivity, AdUnitIds.adSlot16, new SignatureSaveCallback(signatureActivity));
        }

    }
}
