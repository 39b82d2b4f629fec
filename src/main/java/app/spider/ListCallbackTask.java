/*
 * Passes a parsed list to onListResult(items, false) on whatever thread runs it. ModuleFetchTask
 * posts it with code 1 for filter results and code 2 for banner results.
 */
package app.spider;

import callback.DataCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ListCallbackTask implements Runnable {

    public final DataCallback callback;
    public final List items;
    public final int taskType;

    public ListCallbackTask(DataCallback callback, List items, int taskType) {
        this.taskType = taskType;
        // Both branches store the same values, so taskType only matters to run().
        switch (taskType) {
            default -> {
                this.callback = callback;
                this.items = items;
            }
            case 1 -> {
                this.callback = callback;
                this.items = items;
            }
        }
    }

    @Override
    public void run() {
        // Every code makes the same call, and hasMore is always false.
        switch (taskType) {
            case 0:
                this.callback.onListResult(this.items, false);
                break;
            case 1: {
                // the shared map is only read here, its value stays unused
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onListResult(this.items, false);
                break;
            }
            default: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onListResult(this.items, false);
                break;
            }
        }
    }
}
