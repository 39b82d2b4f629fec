package app.spider;

import callback.DataCallback;

import com.bralevio.v2.model.MediaPlayEntity;

/** Delivers a play address on the handler's thread (the callers' taskType is not needed). */
public final class PlayCallbackTask implements Runnable {

    public final DataCallback callback;
    public final MediaPlayEntity play;

    public PlayCallbackTask(DataCallback callback, MediaPlayEntity play, int taskType) {
        this.callback = callback;
        this.play = play;
    }

    @Override
    public void run() {
        // The play entity is passed on unchanged, null included. The thread is that of the handler
        // it was posted to.
        this.callback.onResult(this.play);
    }
}
