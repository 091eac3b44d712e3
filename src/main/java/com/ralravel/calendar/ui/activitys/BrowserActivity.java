package com.ralravel.calendar.ui.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ralravel.calendar.R;
import com.ralravel.calendar.ui.base.BaseActivity;

/**
 * Shows a web page (user agreement, privacy policy) under a title bar. Extras: BROWSER_URL the
 * page, BROWSER_TITLE the title.
 */
public class BrowserActivity extends BaseActivity {

    public static final String BROWSER_URL = "browser_url";
    public static final String BROWSER_TITLE = "browser_title";

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra(BROWSER_TITLE));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(BROWSER_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }
}
