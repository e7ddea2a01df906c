/*
 * Full-screen ad callback for SignatureActivity in which only dismissal does any work: once the ad
 * is closed, control passes to SignatureActivity.handleRewardResult. The failed-to-show and shown
 * events only call the base class, so a failure to show triggers no reward handling here.
 */
package app.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;

public class SignatureAdCallback extends FullScreenContentCallback {
    public final SignatureActivity activity;

    public SignatureAdCallback(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        SignatureActivity.handleRewardResult(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }
}
