/*
 * Shows a web page whose address comes from the intent's "url" extra. It uses a WebHelper built
 * inside llContainer with a blue progress indicator. The webClient field updates the address text
 * when a page finishes loading, and shows the reload panel with a not-available message when a
 * load fails. Tapping reload hides the panel and loads the same stored url again through the
 * helper kept in webHelper.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.ImmersionBar;

import app.web.core.AppWebViewClient;
import app.web.core.LoadingDialog;
import app.web.core.LoadingHolder;
import app.web.core.WebHelper;
import app.web.core.WebViewLoader;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Objects;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.tv_url)
    public TextView tvUrl;
    @BindView(R.id.rl_reload)
    public RelativeLayout rlReload;

    public String url;
    public WebHelper webHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init() {
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.statusBarColor(R.color.white_f5f8);
        statusBarConfig.navigationBarColor(R.color.white);
        statusBarConfig.statusBarDarkFont(true, 0.2f);
        statusBarConfig.navigationBarDarkIcon(true, 0.2f);
        statusBarConfig.keyboardEnable(false);
        // The status and navigation bar settings above take effect only when init is called here.
        statusBarConfig.init();
        // A missing extra leaves url null, so the address text is empty and the loading dialog
        // below is skipped.
        url = getIntent().getStringExtra("url");
        tvUrl.setText(url);
        int defaultMode = WebHelper.defaultMode;
        WebHelper.Builder builder = new WebHelper.Builder(this);
        builder.container = llContainer;
        // -1 for both dimensions is MATCH_PARENT, so the web view fills the container.
        builder.layoutParams = new LinearLayout.LayoutParams(-1, -1);
        int color = getResources().getColor(R.color.blue_5082);
        builder.useIndicator = true;
        builder.indicatorColor = color;
        // webClient is a field initializer, so it is already set when init runs.
        builder.webViewClient = webClient;
        // A builder of tag type 1 needs a container to attach the web view to
        if (builder.tagType == 1) {
            Objects.requireNonNull(builder.container, "ViewGroup is null,Please check your parameters .");
        }
        WebHelper.Prepared prepared = new WebHelper.Prepared(new WebHelper(builder, null));
        // A second prepare call is made only when the first one leaves prepared false.
        prepared.prepare();
        if (!prepared.prepared) {
            prepared.prepare();
        }
        WebHelper helper = prepared.webHelper;
        ((WebViewLoader) helper.urlLoader).loadUrl(url);
        // The loading dialog is shown only for a non-empty url and only when both the loading
        // holder and its dialog exist.
        if (!TextUtils.isEmpty(url)) {
            LoadingHolder loadingHolder = helper.loadingHolder;
            if (loadingHolder != null) {
                LoadingDialog dialog = loadingHolder.dialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
        // Stored so the reload click can load the url again through the same helper.
        webHelper = helper;
    }

    @OnClick({R.id.iv_back, R.id.ll_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_reload:
                rlReload.setVisibility(View.GONE);
                ((WebViewLoader) webHelper.urlLoader).loadUrl(url);
                break;
        }
    }

    /**
     * onPageStarted is overridden with an empty body, so the base client's page-start handling
     * does not run.
     */
    public AppWebViewClient webClient = new AppWebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The address text is updated after the base handling, so it shows the final URL after
            // any redirects.
            super.onPageFinished(webView, url);
            tvUrl.setText(url);
        }

        // This overload of onReceivedError is only called on API 23 and later. WebView calls it
        // for failed subresources as well as for the main page, and each call shows the reload
        // panel.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            rlReload.setVisibility(View.VISIBLE);
            tvUrl.setText(getString(R.string.not_availbale));
        }
    };
}
