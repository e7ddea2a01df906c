/*
 * Full-screen callback for the rewarded ad shown from LongImageShareActivity: when the user closes
 * the ad, it applies the watermark-removal result and then starts loading an interstitial on
 * interstitialAdSlot20.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads2.AdUnitIds;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;

public class LongImageAdCallback extends FullScreenContentCallback {

    public final LongImageShareActivity activity;

    public LongImageAdCallback(LongImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();

        // remove watermark result
        LongImageShareActivity.handleRemoveWatermarkResult(activity);

        LongImageShareActivity activity = this.activity;
        LongImageRewardedAdCallback callback = new LongImageRewardedAdCallback(activity);
        // This runs only after handleRemoveWatermarkResult, so the share screen is updated before
        // the interstitial request begins, and load results go to LongImageRewardedAdCallback.
        AppUtils.loadInterstitialAd(activity, AdUnitIds.interstitialAdSlot20, callback);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
