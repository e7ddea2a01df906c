package app.pdf.callbacks;

import ads.mediation.task.LoadCallback;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.SplashActivity;

public class SplashFinishedCallback extends LoadCallback {

    public final SplashActivity activity;

    public SplashFinishedCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    // Marks the splash as ready and goes straight to the main screen when VIP purchases exist.
    @Override
    public void onLoaded() {
        // Set even when no purchases exist, in which case this callback does not navigate.
        activity.isReadyToEnter = true;
        if (!AppUtils.getVipPurchases(activity).isEmpty()) {
            SplashActivity.navigateToMain(activity);
        }
    }
}
