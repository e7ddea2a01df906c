/*
 * Records that the user earned the rewarded ad's reward by setting SignatureActivity's
 * rewardWatched flag. Setting the flag is the only lasting effect; nothing else is started from
 * this callback.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.config.Config;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;

public class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final SignatureActivity activity;

    public RewardEarnedListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        int type = Config.adType;
        activity.rewardWatched = true;
    }
}
