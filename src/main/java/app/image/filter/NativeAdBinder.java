/*
 * Binds a native ad to its view when run. The layout height is first fixed at the view's current
 * height, so setting the ad's content leaves that height unchanged.
 */
package app.image.filter;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdBinder implements Runnable {
    public final NativeAdView adView;
    public final NativeAd nativeAd;

    public NativeAdBinder(NativeAdView adView, NativeAd nativeAd) {
        this.adView = adView;
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        int adViewHeight = adView.getHeight();
        adView.getLayoutParams().height = adViewHeight;
        adView.setNativeAd(nativeAd);
    }
}
