// Stands in for the WebViewClient of the web-page helper WebViewActivity was built with (an
// AgentWeb-like library, not served here): an android.webkit.WebViewClient that hides the loading
// indicator once the page has finished or failed; subclasses call super to keep that.
package app.web.core;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
    LoadingHolder loadingHolder;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingHolder != null) {
            loadingHolder.onFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (loadingHolder != null && (request == null || request.isForMainFrame())) {
            loadingHolder.onFinished();
        }
    }
}
