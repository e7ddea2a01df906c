// Stand-in for ads.interstitial.AdEntry of the in-house ad SDK: one cached interstitial of InterstitialManager.
// status: -1 placeholder, 0 loading, 1 loaded. With no ad service an entry never reaches "loaded".
package ads.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.interstitial.loader.AdInfo;

public class AdEntry {
    /** A loaded interstitial may be shown for an hour. */
    public static final long VALID_MILLIS = 60L * 60L * 1000L;

    public final AdInfo config;
    public InterstitialAd ad;
    public int status = -1;
    public long loadedAt;

    public AdEntry(AdInfo config) {
        this.config = config;
    }

    public boolean isLoaded() {
        return status == 1 && ad != null;
    }

    public boolean isReady() {
        return isLoaded() && System.currentTimeMillis() - loadedAt < VALID_MILLIS;
    }

    /** Neither loading nor holding a usable ad. */
    public boolean needsReload() {
        return status != 0 && !isReady();
    }
}
