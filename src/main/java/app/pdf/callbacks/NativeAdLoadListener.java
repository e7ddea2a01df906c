/*
 * Handles the result of loading the home-screen native ad for MainActivity. On success it shows
 * the ad container and stores the ad on both the activity and its file list adapter. It then
 * refreshes the adapter's first row and binds the ad's content into the activity's ad views. On
 * failure, non-VIP users get the container filled by AppUtils.loadNativeAdView instead.
 */
package app.pdf.callbacks;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import lib.ads.sdk.core.ad.NativeAdCallback;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.adapter.FileManagerRecyclerViewAdapter;

public class NativeAdLoadListener extends NativeAdCallback {
    @Override
    public void onFailed(@Nullable LoadAdError loadAdError) {
        // VIP users keep the container as it was. setVisibility(0) means View.VISIBLE.
        if (!AppUtils.isVipUser(this.activity)) {
            this.activity.mUnifiedNativeAdViewAd.setVisibility(0);
            MainActivity mainActivity = this.activity;
            AppUtils.loadNativeAdView(mainActivity, mainActivity.mUnifiedNativeAdViewAd, mainActivity.mImageAd, mainActivity.mTvTitleAd, mainActivity.mTvDescribeAd, mainActivity.mRatingBarAd, mainActivity.mRatingNumAd, mainActivity.mBtnAd, "betterlife_scanner_home");
        }
    }

    @Override
    public void onLoaded(NativeAd nativeAd) {
        // A null ad changes nothing.
        if (nativeAd != null) {
            this.activity.mUnifiedNativeAdViewAd.setVisibility(0);
            this.activity.mRatingBarAd.setVisibility(0);
            this.activity.mRatingNumAd.setVisibility(0);
            MainActivity mainActivity = this.activity;
            mainActivity.nativeAd = nativeAd;
            FileManagerRecyclerViewAdapter fileManagerRecyclerViewAdapter = mainActivity.fileAdapter;
            fileManagerRecyclerViewAdapter.nativeAd = nativeAd;
            // Row 0 is redrawn so the adapter picks up the new ad; an empty list skips the call.
            if (fileManagerRecyclerViewAdapter.getItemCount() > 0) {
                fileManagerRecyclerViewAdapter.notifyItemChanged(0);
            }
            AppUtils.bindNativeAd(mainActivity.nativeAd, mainActivity.mUnifiedNativeAdViewAd, mainActivity.mImageAd, mainActivity.mTvTitleAd, mainActivity.mTvDescribeAd, mainActivity.mRatingBarAd, mainActivity.mRatingNumAd, mainActivity.mBtnAd);
        }
    }

    public NativeAdLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final MainActivity activity;
}
