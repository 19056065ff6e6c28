/*
 * Shows the terms page from UriList.getTermsUrl() in a WebView. The progress bar stays visible
 * until the WebView client reports that the page has finished loading, and then the bar is swapped
 * for the WebView.
 */
package com.allelia.bestdoc.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.bestdoc.R;
import com.allelia.bestdoc.base.BaseActivity;
import com.allelia.bestdoc.network.UriList;

public class TermsAndConditionsActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView myWebView;
    @BindView(R.id.progressBarClinicListing)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        // Binding has to follow setContentView, because the bound ids are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);

        myWebView = (WebView) findViewById(R.id.webview);

        myWebView.loadUrl(UriList.getTermsUrl());
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE); // Hide the progress bar after the page finishes loading
                myWebView.setVisibility(View.VISIBLE); // Show the WebView when the page finishes loading
            }
        });
    }
}
