// Stand-in for the in-house ad SDK's rewarded-ad load listener (also named app.ads.RewardedAdLoadListener and
// app.base.ads.RewardAdCallback). No rewarded ad ever loads, so only onRewardedAdFailedToLoad is ever called.
package app.admob.load;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

public abstract class RewardedAdLoadListener {
    public void onRewardedAdLoaded(RewardedAd rewardedAd) {}

    public void onRewardedAdFailedToLoad(LoadAdError error) {}
}
