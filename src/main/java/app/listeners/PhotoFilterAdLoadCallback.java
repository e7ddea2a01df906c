/*
 * Listens for rewarded-ad loads on behalf of PhotoFilterActivity and holds the activity in a
 * field; the loaded-ad hook touches only the static skipActivities list and leaves the ad and the
 * activity as they are.
 */
package app.listeners;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.List;

import app.admob.load.RewardedAdLoadListener;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoFilterActivity;

public class PhotoFilterAdLoadCallback extends RewardedAdLoadListener {

    public final PhotoFilterActivity activity;

    public PhotoFilterAdLoadCallback(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded(RewardedAd rewardedAd) {
        List<Class> skipActivities = PhotoFilterActivity.skipActivities;
    }
}
