// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not served here): start-up does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    /** No ad service exists here: nothing starts and the listener (if any) is not called. */
    public static void initialize(Context context, Object onInitializationCompleteListener) {
    }
}
