// Stands in for the URL loader of the web-page helper WebViewActivity was built with (an
// AgentWeb-like library, not served here): loads addresses into the helper's WebView.
package app.web.core;

import android.text.TextUtils;
import android.webkit.WebView;

public class WebViewLoader {
    private final WebView webView;

    public WebViewLoader(WebView webView) {
        this.webView = webView;
    }

    /** Loads the address; an empty or null one is ignored. */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
