/*
 * Delivers an empty answer to a DataCallback when a spider request returned nothing or failed. The
 * request tasks post it to a handler with a code that names the request. Codes 3, 7, 8, 10 and 14
 * call onListResult(null, false); every other code calls onResult(null).
 */
package app.spider;

import callback.DataCallback;

import dalvik.system.DexClassLoader;

import java.util.concurrent.ConcurrentHashMap;

public final class CallbackTask implements Runnable {

    public final int taskType;
    public final DataCallback callback;

    /**
     * Every branch stores the same callback, so taskType changes nothing here and only steers
     * run().
     */
    public CallbackTask(DataCallback callback, int taskType) {
        this.taskType = taskType;
        switch (taskType) {
            case 1 -> this.callback = callback;
            case 2 -> this.callback = callback;
            case 3 -> this.callback = callback;
            case 4 -> this.callback = callback;
            case 5 -> this.callback = callback;
            case 6 -> this.callback = callback;
            case 7 -> this.callback = callback;
            case 8 -> this.callback = callback;
            case 9 -> this.callback = callback;
            case 10 -> this.callback = callback;
            case 11 -> this.callback = callback;
            case 12 -> this.callback = callback;
            case 13 -> this.callback = callback;
            case 14 -> this.callback = callback;
            case 15 -> this.callback = callback;
            case 16 -> this.callback = callback;
            default -> this.callback = callback;
        }
    }

    @Override
    public void run() {
        // Example: ListTask posts code 7 after a failed list call, which lands in the 7,8,10,14
        // branch and calls onListResult(null, false). MediaRequestTask posts code 9 after a failed
        // play call, which ends in onResult(null).
        switch (taskType) {
            // Code 0 is SpiderCallTask's failed details call and code 2 its failed play call.
            case 0,1,2:
                this.callback.onResult(null);
            break;
            // Code 3 is SpiderCallTask's failed search, which answers with an empty list call
            // rather than a null object.
            case 3:
                this.callback.onListResult(null, false);
            break;
            // These codes come from the failed list (7), filter (8), banner (10) and search (14)
            // requests.
            case 7,8,10,14: {
                // the shared map is only read here, its value stays unused
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onListResult(null, false);
            }
            break;
            // Codes 4 and 9 are MediaRequestTask's failed details and play calls. Codes 5, 6, 12,
            // 13 and 15 are ModuleFetchTask's failed cartoon, movie, fun, teleplay and trdLogin
            // calls.
            case 4: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            case 5: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            case 6: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            case 9: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            case 11: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            case 12: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            case 13: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            case 15: {
                ConcurrentHashMap<String, SpiderProxy> instances = SpiderProxy.instances;
                this.callback.onResult(null);
            }
            break;
            default: {
                DexClassLoader classLoader = FormatBridge.loader;
                this.callback.onResult(null);
            }
            break;
        }
    }

}
