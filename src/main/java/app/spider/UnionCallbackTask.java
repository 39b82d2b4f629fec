package app.spider;

import callback.DataCallback;

import com.bralevio.v2.model.MediaListUnion;

/** Delivers a page of media (list, search) on the handler's thread (the callers' taskType is not needed). */
public final class UnionCallbackTask implements Runnable {

    public final DataCallback callback;
    public final MediaListUnion union;

    public UnionCallbackTask(DataCallback callback, MediaListUnion union, int taskType) {
        this.callback = callback;
        this.union = union;
    }

    @Override
    public void run() {
        // union must be non-null. Its list, possibly null, and hasMore are passed on unchanged.
        this.callback.onListResult(this.union.list, this.union.hasMore);
    }
}
