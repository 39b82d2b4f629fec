package callback;

import java.util.List;

/** Results of the spider/module tasks, delivered on the main thread. */
public interface DataCallback {

    void onResult(Object data);

    /**
     * A raw List: the receiver casts the items. hasMore says whether another page exists.
     */
    void onListResult(List list, boolean hasMore);
}
