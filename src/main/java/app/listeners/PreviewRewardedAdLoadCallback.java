/*
 * Receives the loaded rewarded ad for the PDF preview screen. It stores the ad on the activity so
 * it can be shown later.
 */
package app.listeners;

import com.google.android.gms.ads.rewarded.RewardedAd;

import app.admob.load.RewardedAdLoadListener;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public class PreviewRewardedAdLoadCallback extends RewardedAdLoadListener {
    public final PdfPreviewActivity activity;

    public PreviewRewardedAdLoadCallback(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded(RewardedAd ad) {
        String msg = "createNewRewardedAd: ====>" + ad;
        // Replaces any earlier ad reference on the activity with the newly loaded one.
        activity.rewardedAd = ad;
    }

}
