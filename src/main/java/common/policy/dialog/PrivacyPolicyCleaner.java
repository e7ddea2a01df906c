/*
 * Releases the dialog's web view when the dialog is dismissed, by calling destroy on the
 * PrivacyPolicyView given at construction.
 */
package common.policy.dialog;

import android.content.DialogInterface;

/**
 * Frees the dialog's PrivacyPolicyView when the dialog closes.
 */
public class PrivacyPolicyCleaner implements DialogInterface.OnDismissListener {
    public final PrivacyPolicyView view;

    public PrivacyPolicyCleaner(PrivacyPolicyView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.destroy();
    }
}
