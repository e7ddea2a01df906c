// Stand-in for ads.listener.ManagerListener of the in-house ad SDK: events of the interstitial manager.
package ads.listener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public interface ManagerListener {
    void onLoaded(InterstitialAd ad);

    void onLoadFailed(Object error);

    void onShowFailed(AdError error);

    void onOpened();

    void onImpression();

    void onClicked();

    void onDismissed();
}
