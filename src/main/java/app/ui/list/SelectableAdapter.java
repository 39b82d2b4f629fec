/*
 * Tracks one selected row in a BaseQuickAdapter list. convert marks the row whose adapter position
 * equals selectedPosition as selected, remembers its view and, when needsFocus is set, focuses it
 * once, then hands off to the subclass's bindItem.
 */
package app.ui.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public View selectedView = null;
    public boolean needsFocus;

    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void clearSelection() {
        selectedPosition = -1;
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Deselects the old view now; the new row becomes selected when notifyItemChanged rebinds
        // it through convert.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        notifyItemChanged(position);
    }

    @Override
    public void convert(@NonNull VH holder, T item) {
        View view = holder.itemView;
        // Reset first so a reused view does not keep the selected state from another position.
        view.setSelected(false);

        if (holder.getAdapterPosition() == selectedPosition) {
            selectedView = view;
            view.setSelected(true);

            if (needsFocus) {
                // Cleared before requesting focus, so each setting of needsFocus yields a single
                // focus request.
                needsFocus = false;
                selectedView.requestFocus();
            }
        }

        bindItem(holder, item);
    }

    @Override
    public void convert(@NonNull VH helper, T item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
    }

    public abstract void bindItem(@NonNull VH holder, T item);
}
