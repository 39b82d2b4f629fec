/*
 * Keeps every link clicked in the activity's WebView inside that same WebView.
 */
package app.ui.handlers;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.bralevio.v2.activity.WebViewActivity;

public class WebViewNavigationClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewNavigationClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Loads the URL in the activity's WebView and returns true, which tells WebView the load
        // has been handled, so it does not handle the URL itself.
        this.activity.binding.webView.loadUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The older String overload does the same, so both callback forms behave alike.
        this.activity.binding.webView.loadUrl(url);
        return true;
    }
}
