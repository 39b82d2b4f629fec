/*
 * Ties a GlobalLayoutHandler to a view's window attachment: the handler is added to the view tree
 * observer on attach and removed on detach.
 */
package app.ui.attach;

import android.view.View;

public class ViewTreeLayoutAttachListener implements View.OnAttachStateChangeListener {
    public final GlobalLayoutHandler layoutListener;

    public ViewTreeLayoutAttachListener(GlobalLayoutHandler layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        // Unregisters itself on detach, so a later re-attach does not add the handler again unless
        // this listener is re-added to the view.
        view.removeOnAttachStateChangeListener(this);
    }
}
