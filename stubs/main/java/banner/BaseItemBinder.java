/*
 * Stand-in for zhengsr viewpagerlib's page binder (PageHelperListener; the library is not served):
 * fills a banner page view with one data item.
 */
package banner;

import android.view.View;

public abstract class BaseItemBinder {

    public abstract void bind(View item, Object data, int position);
}
