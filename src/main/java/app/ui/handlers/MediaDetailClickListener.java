/*
 * Click handler shared by several detail-screen views, with the mode given at construction
 * choosing the action. Mode 0 starts playback and focuses the player, 1 opens the description
 * dialog, and any other value makes the player full screen.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.activity.MediaDetailActivity;

import app.dialog.MediaDescribeDialog;

public final class MediaDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final MediaDetailActivity activity;

    public MediaDetailClickListener(MediaDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                {
                    this.activity.binding.playerView.startPlayback();
                    this.activity.binding.playerView.requestFocus();
                    return;
                }
            case 1:
                {
                    // Nothing happens if detail has not been loaded yet.
                    if (this.activity.detail != null) {
                        new MediaDescribeDialog(this.activity.activity, this.activity.detail).show();
                        return;
                    }
                    return;
                }
            default:
                {
                    this.activity.binding.playerView.enterFullScreen();
                }
        }
    }
}
