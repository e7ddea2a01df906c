// Stand-in for com.google.android.gms.ads.nativead.NativeAdView (Google Mobile Ads, not served here):
// a frame for a native ad's views; with no ads it only holds the app's own fallback views, and the setters keep nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {}

    public void setBodyView(View view) {}

    public void setIconView(View view) {}

    public void setStarRatingView(View view) {}

    public void setCallToActionView(View view) {}

    public void setMediaView(MediaView view) {}

    public void setNativeAd(NativeAd ad) {}
}
