/*
 * Lists the available sources in a vertical TV list. Picking one stores it as "defaultSource",
 * marks it selected and closes the dialog. The list is filled at once from SourceProvider. A task
 * posted ten milliseconds later selects and scrolls to any entry whose source matches AppState's
 * current default. SpacingDecoration spaces the items, and holderView gets a DialogClickListener.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bralevio.v2.R;
import com.bralevio.v2.adapter.FilterSourceRvAdapter;
import com.bralevio.v2.databinding.DialogSourceMenuBinding;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.view.TvRecyclerView;

import click.DialogClickListener;
import config.AppState;
import store.ConfigStore;
import source.SourceProvider;

public class SourceMenuDialog extends BaseDialog {

    public static final int DEFAULT_MODE = 0;

    public DialogSourceMenuBinding binding;
    public FilterSourceRvAdapter adapter;

    public SourceMenuDialog(Context context) {
        super(context, R.style.dialog_left_menu);
        binding.filterSourceRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        TvRecyclerView sourceRv = binding.filterSourceRv;
        // Both list end offsets are 20 dp converted to pixels; on a screen with density 2.0 that
        // is 40 px each.
        int offsetStart = com.blankj.utilcode.util.SizeUtils.dp2px(20.0F);
        int offsetEnd = com.blankj.utilcode.util.SizeUtils.dp2px(20.0F);
        sourceRv.offsetStart = offsetStart;
        sourceRv.offsetEnd = offsetEnd;
        binding.filterSourceRv.addItemDecoration(new SpacingDecoration(this));
        binding.holderView.setOnClickListener(new DialogClickListener(this));
        adapter = new FilterSourceRvAdapter();
        binding.filterSourceRv.setAdapter(adapter);
        // position indexes the adapter's current data, so getItem returns the same entry that was
        // just marked selected.
        adapter.setOnItemClickListener((a, view, position) -> {
            // the chosen source becomes the default one
            adapter.setSelectedPosition(position);
            ConfigStore.put("defaultSource", adapter.getItem(position));
            dismiss();
        });
        // The list must be set here, before the delayed task below reads the adapter's data.
        adapter.setList(SourceProvider.getSources());
        // Runs 10 ms later on the Handler of the constructing thread, after the list has been
        // given to the adapter.
        new Handler().postDelayed(() -> {
            // marks and focuses the current default source
            SourceConfig current = AppState.getDefaultSource();
            // With no current default the loop does not run. Entries are compared by their source
            // field, and each match is selected and scrolled to in turn, ending on the last one.
            for (int i = 0; current != null && i < adapter.getData().size(); i++) {
                if (current.source.equals(adapter.getData().get(i).source)) {
                    adapter.setSelectedPosition(i);
                    binding.filterSourceRv.setSelection(i, true);
                }
            }
        }, 10L);
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_source_menu, null, false);
        int missingId = R.id.filterSourceRv;
        TvRecyclerView filterSourceRv = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.filterSourceRv);
        if (filterSourceRv != null) {
            missingId = R.id.holder_view;
            View holderView = ViewBindings.findChildViewById(view, R.id.holder_view);
            if (holderView != null) {
                LinearLayout rootLayout = (LinearLayout) view;
                binding = new DialogSourceMenuBinding(rootLayout, filterSourceRv, holderView);
                return rootLayout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
