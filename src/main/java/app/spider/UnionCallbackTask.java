package app.spider;

import callback.DataCallback;

import com.bralevio.v2.model.MediaListUnion;

/** Delivers a page of media (list, search) on the handler's thread; taskType only tells the callers apart. */
public final class UnionCallbackTask implements Runnable {

    public final DataCallback callback;
    public final MediaListUnion union;
    public final int taskType;

    public UnionCallbackTask(DataCallback callback, MediaListUnion union, int taskType) {
        this.callback = callback;
        this.union = union;
        this.taskType = taskType;
    }

    @Override
    public void run() {
        this.callback.onListResult(this.union.list, this.union.hasMore);
    }
}
