/*
 * Callback that receives a single integer count through onCount.
 */
package app.callback;

/**
 * 计算回调
 */
public interface CountListener {
    void onCount(int count);
}
