/*
 * Deferred task for the detail screen: mode 0 replays a click on the current line through
 * lineClickListener, and any other mode focuses the player view.
 */
package app.ui.handlers;

import com.bralevio.v2.activity.MediaDetailActivity;

public final class MediaDetailRunnable implements Runnable {
    public final int mode;
    public final MediaDetailActivity activity;

    public MediaDetailRunnable(MediaDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                // Passes null as the view, so the line click handler must not use it.
                this.activity.lineClickListener.onItemClick(this.activity.lineAdapter, null, this.activity.lineIndex);
            }
            default -> this.activity.binding.playerView.requestFocus();
        }
    }
}
