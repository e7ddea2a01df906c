// Stands in for the indicator controller of the web-page helper WebViewActivity was built with (an
// AgentWeb-like library, not served here): holds the page's loading indicator, if any.
package app.web.core;

public class LoadingHolder {
    /** Null when the builder asked for no indicator. */
    public LoadingDialog dialog;

    public LoadingHolder(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    void onProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    void onFinished() {
        if (dialog != null) {
            dialog.hide();
        }
    }
}
