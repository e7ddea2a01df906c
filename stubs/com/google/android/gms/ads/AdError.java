// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads, not served here): the error an ad load or show reports.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() { return code + " " + message; }
}
