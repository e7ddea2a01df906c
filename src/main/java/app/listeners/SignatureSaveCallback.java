/*
 * On a save request, sets rewardWatched and then calls handleRewardResult, so that handler always
 * runs with the flag already true.
 */
package app.listeners;

import ads.interstitial.AdCallbackBase;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;

public class SignatureSaveCallback extends AdCallbackBase {
    public final SignatureActivity activity;

    public SignatureSaveCallback(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveRequested() {
        activity.rewardWatched = true;
        SignatureActivity.handleRewardResult(activity);
    }
}
