/*
 * Holds the inflated activity layout, whose root view is itself the WebView, so getRoot and
 * webView return the same object.
 */
package com.bralevio.v2.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.bralevio.v2.R;

/** View binding of res/layout/activity_web_view.xml: the WebView is the whole layout. */
public final class ActivityWebViewBinding {
    private final WebView rootView;
    public final WebView webView;

    private ActivityWebViewBinding(WebView rootView) {
        this.rootView = rootView;
        this.webView = rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not applied; a root that is not a
        // WebView throws ClassCastException.
        return new ActivityWebViewBinding((WebView) inflater.inflate(R.layout.activity_web_view, null, false));
    }

    public WebView getRoot() {
        return rootView;
    }
}
