package common.policy.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The body of the privacy-policy dialog: a web view, two thirds of the screen high, that shows the
 * policy page inside the dialog. PrivacyPolicyLoader loads the page when the dialog shows and
 * PrivacyPolicyCleaner releases the web view when it closes.
 */
public class PrivacyPolicyView extends FrameLayout {
    public WebView webView;

    public PrivacyPolicyView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(false);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 2 / 3f);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void load(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Stops the page and frees the web view; the view shows nothing afterwards. */
    public void destroy() {
        if (webView != null) {
            webView.stopLoading();
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
