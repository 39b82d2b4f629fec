/*
 * Callback reporting a rectangle by left, top, width and height.
 */
package app.callback;

/**
 * 区域回调
 */
public interface RegionListener {

    void onRegion(int left, int top, int width, int height);
}
