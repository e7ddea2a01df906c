// Stand-in for the in-house ad SDK's native-ad callback (also named adkit.nativead.NativeAdCallback,
// adlib.sdk.ads.core.load.NativeAdLoadCallback, ads.sdk.listener.NativeAdListener, lib.ads.core.NativeAdCallback).
// The callers name the two reports differently; each name passes on to the next, so the one a caller overrides runs.
package lib.ads.sdk.core.ad;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public abstract class NativeAdCallback {
    public void onLoaded(NativeAd nativeAd) { onAdLoaded(nativeAd); }

    public void onAdLoaded(NativeAd nativeAd) { onNativeAdLoaded(nativeAd); }

    public void onNativeAdLoaded(NativeAd nativeAd) {}

    /** The only report here: no native ad is available, so the caller shows its own fallback views. */
    public void onFailed(LoadAdError error) { onAdFailed(error); }

    public void onAdFailed(LoadAdError error) { onNativeAdFailed(error); }

    public void onNativeAdFailed(LoadAdError error) {}
}
