package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bralevio.v2.adapter.MediaFilterRvAdapter;
import com.bralevio.v2.model.MediaFilterEntity;

import app.ui.FilterSelectionHandler;

public final class FilterTabClickListener implements OnItemClickListener {
    public final int position;
    public final MediaFilterDialog host;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.position) {
            case 0: {
                MediaFilterDialog host = this.host;
                MediaFilterRvAdapter adapter = host.typeAdapter;
                adapter.selectedPosition = i;
                View selectedView = adapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                adapter.notifyItemChanged(i);
                MediaFilterEntity.FilterItemEntity item = host.selectedType = (MediaFilterEntity.FilterItemEntity) host.typeAdapter.getItem(i);
                ((FilterSelectionHandler) host.filterListener).onFilterChanged(item, host.selectedClassify, host.selectedArea, host.selectedYear, host.selectedSort);
                ((FilterSelectionHandler) host.filterListener).onFilterPositionChanged("type", i);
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
                MediaFilterEntity.FilterItemEntity item = host.selectedClassify = (MediaFilterEntity.FilterItemEntity) host.classifyAdapter.getItem(i);
                ((FilterSelectionHandler) host.filterListener).onFilterChanged(host.selectedType, item, host.selectedArea, host.selectedYear, host.selectedSort);
                ((FilterSelectionHandler) host.filterListener).onFilterPositionChanged("classify", i);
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
                MediaFilterEntity.FilterItemEntity item = host.selectedArea = (MediaFilterEntity.FilterItemEntity) host.areaAdapter.getItem(i);
                ((FilterSelectionHandler) host.filterListener).onFilterChanged(host.selectedType, host.selectedClassify, item, host.selectedYear, host.selectedSort);
                ((FilterSelectionHandler) host.filterListener).onFilterPositionChanged("area", i);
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
                MediaFilterEntity.FilterItemEntity item = host.selectedYear = (MediaFilterEntity.FilterItemEntity) host.yearAdapter.getItem(i);
                ((FilterSelectionHandler) host.filterListener).onFilterChanged(host.selectedType, host.selectedClassify, host.selectedArea, item, host.selectedSort);
                ((FilterSelectionHandler) host.filterListener).onFilterPositionChanged("year", i);
                return;
            }
            default: {
                MediaFilterDialog host = this.host;
                MediaFilterRvAdapter adapter = host.sortAdapter;
                adapter.selectedPosition = i;
                View selectedView = adapter.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                adapter.notifyItemChanged(i);
                MediaFilterEntity.FilterItemEntity item = host.selectedSort = (MediaFilterEntity.FilterItemEntity) host.sortAdapter.getItem(i);
                ((FilterSelectionHandler) host.filterListener).onFilterChanged(host.selectedType, host.selectedClassify, host.selectedArea, host.selectedYear, item);
                ((FilterSelectionHandler) host.filterListener).onFilterPositionChanged("sort", i);
                return;
            }
        }
    }

    public FilterTabClickListener(MediaFilterDialog mediaFilterDialog, int i) {
        this.position = i;
        this.host = mediaFilterDialog;
    }
}
