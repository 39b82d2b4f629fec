package com.bralevio.v2.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bralevio.v2.databinding.ActivityWebViewBinding;

import app.server.WebBridge;
import app.ui.handlers.WebViewNavigationClient;

/**
 * Shows the page of the `url` extra. Links open in the same view; the page talks to the app through
 * WebBridge (window.android.webEvent(json)), which routes the message and closes this screen.
 */
public class WebViewActivity extends AbstractActivity {
    public ActivityWebViewBinding binding;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The page reaches the app only through script, so WebBridge can be called only with
        // JavaScript on.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewNavigationClient(this));
        // The name must match the window.android object the page calls.
        binding.webView.addJavascriptInterface(new WebBridge(), "android");
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
