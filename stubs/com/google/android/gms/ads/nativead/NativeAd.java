// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads, not served here):
// no native ad ever loads, so no instance exists; the type carries the getters the code reads.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void destroy();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** The ad's main image or video (com.google.android.gms.ads.MediaContent). */
    public interface MediaContent {
        float getAspectRatio();
    }
}
