// Stands in for the web-page helper WebViewActivity was built with (an AgentWeb-like library, not
// served here): builds an android.webkit.WebView with a loading indicator inside the given
// container, with the given WebViewClient, and loads addresses through its WebViewLoader.
package app.web.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class WebHelper {
    /** The web view is placed in a container given by the builder (the only mode here). */
    public static final int MODE_CONTAINER = 1;
    public static int defaultMode = MODE_CONTAINER;

    public static class Builder {
        public final Activity activity;
        public ViewGroup container;
        public ViewGroup.LayoutParams layoutParams;
        public boolean useIndicator;
        public int indicatorColor = 0xFF5082F0;
        public WebViewClient webViewClient;
        /** MODE_CONTAINER needs container set. */
        public int tagType = defaultMode;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }

    /** Builds the helper's views and gives the ready helper. */
    public static class Prepared {
        public final WebHelper webHelper;
        public boolean prepared;

        public Prepared(WebHelper webHelper) {
            this.webHelper = webHelper;
        }

        public Prepared prepare() {
            if (!prepared) {
                webHelper.attach();
                prepared = true;
            }
            return this;
        }
    }

    private final Builder builder;
    public WebView webView;
    public WebViewLoader urlLoader;
    public LoadingHolder loadingHolder;

    /** extra: unused, may be null. */
    public WebHelper(Builder builder, Object extra) {
        this.builder = builder;
    }

    private void attach() {
        Activity activity = builder.activity;
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        LoadingDialog indicator = null;
        if (builder.useIndicator) {
            indicator = new LoadingDialog(activity, builder.indicatorColor);
        }
        loadingHolder = new LoadingHolder(indicator);
        final LoadingHolder holder = loadingHolder;

        WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new AppWebViewClient();
        if (client instanceof AppWebViewClient) {
            ((AppWebViewClient) client).loadingHolder = holder;
        }
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                holder.onProgress(newProgress);
            }
        });

        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (indicator != null) {
            int height = (int) (2 * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        if (builder.container != null) {
            ViewGroup.LayoutParams lp = builder.layoutParams != null ? builder.layoutParams
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            builder.container.addView(frame, lp);
        }
        urlLoader = new WebViewLoader(webView);
    }
}
