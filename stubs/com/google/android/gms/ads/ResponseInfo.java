// Stand-in for com.google.android.gms.ads.ResponseInfo (Google Mobile Ads, not served here): which adapter served an ad.
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract String getMediationAdapterClassName();
}
