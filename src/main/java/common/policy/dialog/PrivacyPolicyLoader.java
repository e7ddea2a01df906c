package common.policy.dialog;

import android.content.DialogInterface;

/**
 * Loads the policy page into the dialog's PrivacyPolicyView once the dialog is on screen.
 */
public class PrivacyPolicyLoader implements DialogInterface.OnShowListener {
    public final PrivacyPolicyView view;
    public final String url;

    public PrivacyPolicyLoader(PrivacyPolicyView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        view.load(url);
    }
}
