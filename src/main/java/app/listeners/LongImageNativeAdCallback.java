/*
 * Fills the native ad slot on the long image share screen. A loaded ad is kept on the activity and
 * bound to the ad view's image, title, description, rating and button views. A failed load shows a
 * default ad in the same views, unless ads are to be hidden.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import lib.ads.sdk.core.ad.NativeAdCallback;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;

public class LongImageNativeAdCallback extends NativeAdCallback {
    private final LongImageShareActivity activity;

    public LongImageNativeAdCallback(LongImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdFailed(@Nullable LoadAdError adError) {
        // When ads are hidden, a failure leaves the ad view's visibility untouched.
        if (!AppUtils.shouldHideAds(activity)) {
            activity.unifiedNativeAdView.setVisibility(View.VISIBLE);
            AppUtils.showDefaultNativeAd(activity, activity.unifiedNativeAdView, activity.mImageAd, activity.mTvTitleAd, activity.mTvDescribeAd, activity.mRatingBarAd, activity.mRatingNumAd, activity.mBtnAd, "betterlife_scanner_home");
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (nativeAd != null) {
            activity.unifiedNativeAdView.setVisibility(View.VISIBLE);
            // The rating views are made visible only for a loaded ad; the ad itself is kept in
            // activity.nativeAd.
            activity.mRatingBarAd.setVisibility(View.VISIBLE);
            activity.mRatingNumAd.setVisibility(View.VISIBLE);
            activity.nativeAd = nativeAd;
            AppUtils.populateNativeAd(nativeAd, activity.unifiedNativeAdView, activity.mImageAd, activity.mTvTitleAd, activity.mTvDescribeAd, activity.mRatingBarAd, activity.mRatingNumAd, activity.mBtnAd);
        }
    }
}
