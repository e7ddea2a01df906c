/*
 * Marks the watermark as removed when the rewarded ad grants its reward; it only sets the flag,
 * and LongImageAdCallback applies the result once the ad is dismissed.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;

public class LongImageRewardListener implements OnUserEarnedRewardListener {
    public final LongImageShareActivity activity;

    public LongImageRewardListener(LongImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        activity.watermarkRemoved = true;
    }
}
