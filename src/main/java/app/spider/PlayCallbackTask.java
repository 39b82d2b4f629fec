package app.spider;

import callback.DataCallback;

import com.bralevio.v2.model.MediaPlayEntity;

/** Delivers a play address on the handler's thread; taskType only tells the callers apart. */
public final class PlayCallbackTask implements Runnable {

    public final DataCallback callback;
    public final MediaPlayEntity play;
    public final int taskType;

    public PlayCallbackTask(DataCallback callback, MediaPlayEntity play, int taskType) {
        this.callback = callback;
        this.play = play;
        this.taskType = taskType;
    }

    @Override
    public void run() {
        this.callback.onResult(this.play);
    }
}
