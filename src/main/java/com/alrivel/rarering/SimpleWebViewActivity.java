/*
 * Shows one web page in a screen with a title bar. onCreate reads the URL and title from the
 * extras, binds the header views and builds a WebView in code inside the container, and onDestroy
 * tears that WebView down again. With no extras it only logs, binding and loading nothing.
 */
package com.alrivel.rarering;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleWebViewActivity extends SwipeBackActivity {

    public static final String URL_KEY = "KEY_URL";
    public static final String TITLE_KEY = "KEY_TITLE";

    WebView webView;

    String url;

    String title;

    TextView titleView;
    ImageView backButton;
    LinearLayout webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            com.orhanobut.logger.Logger.e("bundle is null?");
        } else {
            title = bundle.getString(TITLE_KEY);
            url = bundle.getString(URL_KEY);

            bindViews();

            setupWebView();
        }
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.header_ic_back);
        titleView = (TextView) findViewById(R.id.header_tv_title);
        webContainer = (LinearLayout) findViewById(R.id.simple_webview_parent);
    }

    private void setupWebView() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CloseClickListener(this));
        titleView.setText(title);

        // Built with the application context and added to webContainer in code rather than
        // inflated from the layout.
        webView = new WebView(getApplicationContext());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        webView.setLayoutParams(params);

        webContainer.addView(webView);

        // JavaScript is switched on for every page this view loads.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());

        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the web view is only created when extras were passed
        if (webView != null) {
            // The blank page is loaded before destroy, and the container is emptied afterwards so
            // it no longer holds the destroyed view.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
            webContainer.removeAllViews();
            webView = null;
        }
    }
}
