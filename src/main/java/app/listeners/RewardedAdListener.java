/*
 * Marks the PDF preview as rewarded once the user earns the ad reward, setting both hasRewardShown
 * and editWatermarkVideoWatched; the reward item's type and amount are not read.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public class RewardedAdListener implements OnUserEarnedRewardListener {
    public final PdfPreviewActivity activity;

    public RewardedAdListener(PdfPreviewActivity pdfPreviewActivity) {
        this.activity = pdfPreviewActivity;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        int i = app.config.Config.a;
        PdfPreviewActivity pdfPreviewActivity = this.activity;
        pdfPreviewActivity.hasRewardShown = true;
        pdfPreviewActivity.editWatermarkVideoWatched = true;
    }
}
