// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served here): why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code the stand-ins report: no ad service is reachable here, so no ad ever fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The only error the stand-ins give: no ad is available. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad available (ads are not served in this build)", "com.google.android.gms.ads");
    }
}
