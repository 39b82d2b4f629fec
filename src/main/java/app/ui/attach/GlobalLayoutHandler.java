package app.ui.attach;

import android.view.ViewTreeObserver;

/**
 * Runs an action on every global layout of the view tree it is registered on.
 */
public class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Runnable action;

    public GlobalLayoutHandler(Runnable action) {
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass, not once. The action must tolerate repeats, or this listener
        // must be removed.
        action.run();
    }
}
