package com.galnevex.risehill.ui.remote;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Shows a web page inside the app. Started through startWebActivity[ForResult] with the String
 * extras "url", "title" and "type" (every caller passes "TYPE_WEB": the url is a page address).
 */
public class WebViewActivity extends BaseActivity {

    public static final String TYPE_WEB = "TYPE_WEB";

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        String url = getIntent().getStringExtra("url");
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Payment and face-auth pages need scripts and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this WebView, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null && (type == null || TYPE_WEB.equals(type))) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
