package app.spider;

import callback.DataCallback;

import com.bralevio.v2.model.MediaDetailEntity;

/** Delivers a media detail on the handler's thread (the callers' taskType is not needed). */
public final class DetailCallbackTask implements Runnable {

    public final DataCallback callback;
    public final MediaDetailEntity detail;

    public DetailCallbackTask(DataCallback callback, MediaDetailEntity detail, int taskType) {
        this.callback = callback;
        this.detail = detail;
    }

    @Override
    public void run() {
        // The detail is passed on unchanged, null included. The thread is that of the handler it
        // was posted to.
        this.callback.onResult(this.detail);
    }
}
