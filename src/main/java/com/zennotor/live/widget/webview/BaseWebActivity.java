/*
 * Shows a page named by its intent in a WebView built in code, with the tool bar's title taken
 * from the "TITLE" extra or else from the page. onCreate sets the view up before loading, so its
 * clients see the first page. Back walks the page history, and onDestroy detaches and destroys the
 * view. Subclasses reach the view through the protected webView field.
 */
package com.zennotor.live.widget.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennotor.live.base.activity.BaseActivity;

/**
 * A web page under the standard tool bar. Extras: "WEB_URL" the page, "TITLE" the title (when
 * empty, the page's own title is shown once loaded) and "EXTRA_SHAREABLE" whether the tool bar
 * offers to share the page's address.
 */
public class BaseWebActivity extends BaseActivity {

    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // JavaScript and DOM storage are turned on here because WebView starts with both off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only when no title extra was given, so a passed title is never replaced by the
                // page's own.
                if (TextUtils.isEmpty(getTitleText())) {
                    vHelper.setTitle(title);
                }
            }
        });
        vHelper.setContentView(webView, true);
        vHelper.setTitle(getTitleText());
        if (getIntent().getBooleanExtra("EXTRA_SHAREABLE", false)) {
            vHelper.getToolBar().addButton("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePage();
                }
            });
            // The share button is added first, and then the tool bar's buttons are made visible.
            vHelper.getToolBar().showToolBarBtns();
        }
        String url = getIntent().getStringExtra("WEB_URL");
        if (!TextUtils.isEmpty(url)) {
            // An empty or missing address leaves the view blank rather than loading anything.
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getContentView() {
        // The web view is made in code and handed to vHelper in onCreate.
        return 0;
    }

    @Override
    protected CharSequence getTitleText() {
        return getIntent().getStringExtra("TITLE");
    }

    private void sharePage() {
        // The current address is preferred, so the shared link follows navigation inside the page;
        // before any load it falls back to the extra.
        String url = webView.getUrl() != null ? webView.getUrl() : getIntent().getStringExtra("WEB_URL");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Back goes back in the page's history first, and leaves the page when there is none.
     */
    @Override
    protected void onSafeBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onSafeBack();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // A web view is destroyed only once it is out of the view tree.
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
