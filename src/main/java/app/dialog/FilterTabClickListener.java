/*
 * Handles taps in the five filter rows of MediaFilterDialog: type, classify, area, year and sort.
 * A tap stores the tapped position in that row's adapter, clears the selected state of the
 * adapter's remembered view and rebinds the tapped item. It then saves the tapped item on the
 * dialog and reports it to the dialog's listener, cast to FilterSelectionHandler. The listener
 * receives all five current items, then the row key with the position.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bralevio.v2.adapter.MediaFilterRvAdapter;
import com.bralevio.v2.model.MediaFilterEntity;

import app.ui.FilterSelectionHandler;

public final class FilterTabClickListener implements OnItemClickListener {
    /**
     * Picks the row handled: 0 type, 1 classify, 2 area, 3 year, and any other value sort.
     */
    public final int row;
    /**
     * The dialog whose adapters, current items and listener are read and written; every row's
     * listener built for one dialog shares it.
     */
    public final MediaFilterDialog host;

    /**
     * The dialog field for the row is updated before onFilterChanged, so the handler gets the new
     * item next to the four items it already had.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.row) {
            case 0: {
                MediaFilterDialog host = this.host;
                MediaFilterRvAdapter adapter = host.typeAdapter;
                // Stored before notifyItemChanged, so the rebind of position i runs after the new
                // position is set.
                adapter.selectedPosition = i;
                View selectedView = adapter.selectedView;
                // Null when the adapter holds no remembered view; then nothing is cleared.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                // Only position i is rebound; the previous item's look is cleared through its view
                // above, not by a rebind.
                adapter.notifyItemChanged(i);
                // The chained assignment saves the item on the dialog and keeps a local copy of
                // the reference for the callback.
                MediaFilterEntity.FilterItemEntity item = host.typeItem = host.typeAdapter.getItem(i);
                ((FilterSelectionHandler) host.listener).onFilterChanged(item, host.classifyItem, host.areaItem, host.yearItem, host.sortItem);
                ((FilterSelectionHandler) host.listener).onFilterPositionChanged("type", i);
                return;
            }
            case 1: {
                MediaFilterDialog host = this.host;
                MediaFilterRvAdapter adapter = host.classifyAdapter;
                adapter.selectedPosition = i;
                View selectedView = adapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                adapter.notifyItemChanged(i);
                MediaFilterEntity.FilterItemEntity item = host.classifyItem = host.classifyAdapter.getItem(i);
                ((FilterSelectionHandler) host.listener).onFilterChanged(host.typeItem, item, host.areaItem, host.yearItem, host.sortItem);
                ((FilterSelectionHandler) host.listener).onFilterPositionChanged("classify", i);
                return;
            }
            case 2: {
                MediaFilterDialog host = this.host;
                MediaFilterRvAdapter adapter = host.areaAdapter;
                adapter.selectedPosition = i;
                View selectedView = adapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                adapter.notifyItemChanged(i);
                MediaFilterEntity.FilterItemEntity item = host.areaItem = host.areaAdapter.getItem(i);
                ((FilterSelectionHandler) host.listener).onFilterChanged(host.typeItem, host.classifyItem, item, host.yearItem, host.sortItem);
                ((FilterSelectionHandler) host.listener).onFilterPositionChanged("area", i);
                return;
            }
            case 3: {
                MediaFilterDialog host = this.host;
                MediaFilterRvAdapter adapter = host.yearAdapter;
                adapter.selectedPosition = i;
                View selectedView = adapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                adapter.notifyItemChanged(i);
                MediaFilterEntity.FilterItemEntity item = host.yearItem = host.yearAdapter.getItem(i);
                ((FilterSelectionHandler) host.listener).onFilterChanged(host.typeItem, host.classifyItem, host.areaItem, item, host.sortItem);
                ((FilterSelectionHandler) host.listener).onFilterPositionChanged("year", i);
                return;
            }
            // Any row value other than 0 to 3 lands here, so sort is the catch-all row.
            default: {
                MediaFilterDialog host = this.host;
                MediaFilterRvAdapter adapter = host.sortAdapter;
                adapter.selectedPosition = i;
                View selectedView = adapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                adapter.notifyItemChanged(i);
                MediaFilterEntity.FilterItemEntity item = host.sortItem = host.sortAdapter.getItem(i);
                ((FilterSelectionHandler) host.listener).onFilterChanged(host.typeItem, host.classifyItem, host.areaItem, host.yearItem, item);
                ((FilterSelectionHandler) host.listener).onFilterPositionChanged("sort", i);
                return;
            }
        }
    }

    /**
     * One instance per row; for example (dialog, 2) handles taps in the area row.
     */
    public FilterTabClickListener(MediaFilterDialog mediaFilterDialog, int i) {
        this.row = i;
        this.host = mediaFilterDialog;
    }
}
