/*
 * Notifies which view toggled and whether it is now expanded.
 */
package app.callback;

import android.view.View;

/**
 * 视图使用切换
 */
public interface ViewToggleListener {

    void onViewToggled(View view, boolean isExpanded);
}
