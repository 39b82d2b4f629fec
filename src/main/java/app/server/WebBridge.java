/*
 * JavaScript bridge that queues a page event for routing, then finishes the current activity.
 */
package app.server;

import android.webkit.JavascriptInterface;

import com.bralevio.v2.utils.DelayUtils;

import app.activity.ActivityHolder;

/**
 * WEB参数接口
 */
public class WebBridge {

    @JavascriptInterface
    public void webEvent(String event) {
        DelayUtils.postDelayed(new CallbackTask(event, 1), 0L);
        ActivityHolder.getInstance().getActivity().finish();
    }
}
