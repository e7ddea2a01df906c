/*
 * Reacts to the full-screen rewarded ad closing on the PDF preview screen. If the reward flag is
 * set, it continues with either watermark removal or sharing. Otherwise it shows the activity's
 * failure message.
 */
package app.listeners;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public class PdfPreviewAdCallback extends FullScreenContentCallback {
    public final PdfPreviewActivity activity;

    public PdfPreviewAdCallback(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // The branch is picked by successMessage: a non-empty message leads to watermark removal,
        // an empty one to sharing the file. A null successMessage would throw here.
        if (activity.hasRewardShown) {
            if (!activity.successMessage.isEmpty()) {
                activity.removeWatermark();
            } else {
                activity.shareFile();
            }
            // Clearing the flag means a later dismissal without a new reward falls into the
            // failure toast.
            activity.hasRewardShown = false;
        }else {
            Toast.makeText(activity, activity.failMessage, Toast.LENGTH_SHORT).show();
        }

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
