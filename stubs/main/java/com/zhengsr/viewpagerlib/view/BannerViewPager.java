/*
 * Stand-in for zhengsr viewpagerlib's BannerViewPager (the library is not served): one page view
 * inflated from a layout and bound by a BaseItemBinder; while its timer runs (startAnim until
 * stopAnim) the page is re-bound to the next item at a fixed interval, looping. The page view
 * stays the same, so it keeps the focus on a TV.
 */
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import banner.BaseItemBinder;

public class BannerViewPager extends FrameLayout {
    private static final long INTERVAL_MS = 3000L;

    private View page;
    private List<?> data;
    private BaseItemBinder binder;
    private int position;
    private final Runnable next = this::showNext;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first item of data in a page inflated from layoutId. */
    public void setPageListener(int layoutId, List<?> data, BaseItemBinder binder) {
        stopAnim();
        removeAllViews();
        this.data = data;
        this.binder = binder;
        this.position = 0;
        page = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(page);
        if (!data.isEmpty()) binder.bind(page, data.get(0), 0);
    }

    public void startAnim() {
        removeCallbacks(next);
        if (data != null && data.size() > 1) postDelayed(next, INTERVAL_MS);
    }

    public void stopAnim() {
        removeCallbacks(next);
    }

    private void showNext() {
        position = (position + 1) % data.size();
        binder.bind(page, data.get(position), position);
        postDelayed(next, INTERVAL_MS);
    }
}
