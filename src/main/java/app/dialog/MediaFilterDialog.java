/*
 * Menu dialog of five horizontal filter rows: type, classify, area, year and sort. The constructor
 * hides every row layout and gives each row a TvRecyclerView with its own MediaFilterRvAdapter.
 * Each row also gets 50dp offsets at both ends, a spacing decoration and a FilterTabClickListener
 * tagged with the row index. A matching *Item field holds each row's pick, and dismiss clears
 * every adapter selection and every pick, so the next showing starts blank.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bralevio.v2.R;
import com.bralevio.v2.adapter.MediaFilterRvAdapter;
import com.bralevio.v2.databinding.DialogMediaFilterMenuBinding;
import com.bralevio.v2.model.MediaFilterEntity;
import com.bralevio.v2.view.TvRecyclerView;

import click.DialogClickListener;

public class MediaFilterDialog extends BaseDialog {
    public static final int DEFAULT_INDEX = 0;

    public DialogMediaFilterMenuBinding binding;
    /**
     * FilterListener declares no methods, so the dialog only stores this reference.
     */
    public FilterListener listener;

    /**
     * One adapter per row: typeRv holds typeAdapter, areaRv areaAdapter, yearRv yearAdapter and
     * sortRv sortAdapter.
     */
    public MediaFilterRvAdapter areaAdapter;
    /**
     * classifyRv holds classifyAdapter, row index 1.
     */
    public MediaFilterRvAdapter classifyAdapter;
    public MediaFilterRvAdapter sortAdapter;
    public MediaFilterRvAdapter typeAdapter;
    public MediaFilterRvAdapter yearAdapter;

    /**
     * One pick per row, null while nothing is chosen; dismiss sets all five back to null.
     */
    public MediaFilterEntity.FilterItemEntity areaItem = null;
    public MediaFilterEntity.FilterItemEntity classifyItem = null;
    public MediaFilterEntity.FilterItemEntity sortItem = null;
    public MediaFilterEntity.FilterItemEntity typeItem = null;
    public MediaFilterEntity.FilterItemEntity yearItem = null;

    /**
     * Never set or read.
     */
    public boolean initialized = false;

    public MediaFilterDialog(@NonNull Context context, FilterListener filterListener) {
        super(context, R.style.dialog_bottom_menu);
        this.listener = filterListener;

        binding.holderView.setOnClickListener(new DialogClickListener(this));

        // Every row layout starts GONE, so an empty row takes no space until it is made visible.
        binding.layoutType.setVisibility(View.GONE);
        binding.layoutClassify.setVisibility(View.GONE);
        binding.layoutArea.setVisibility(View.GONE);
        binding.layoutYear.setVisibility(View.GONE);
        binding.layoutSort.setVisibility(View.GONE);

        binding.typeRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        // The 50dp offsets are converted to pixels here, and every row uses the same values.
        binding.typeRv.offsetStart = SizeUtils.dp2px(50);
        binding.typeRv.offsetEnd = SizeUtils.dp2px(50);
        // The adapter is assigned to its field inside the setAdapter call, so typeAdapter is set
        // before the listener line below uses it.
        binding.typeRv.setAdapter(typeAdapter = new MediaFilterRvAdapter());
        // Each row gets a different decoration class; year and sort use the 10dp right-offset
        // ones.
        binding.typeRv.addItemDecoration(new TypeRowSpaceDecoration(this));
        // The int passed to FilterTabClickListener names the row (0 to 4) in layout order.
        typeAdapter.setOnItemClickListener(new FilterTabClickListener(this, 0));

        binding.classifyRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        binding.classifyRv.offsetStart = SizeUtils.dp2px(50);
        binding.classifyRv.offsetEnd = SizeUtils.dp2px(50);
        binding.classifyRv.setAdapter(classifyAdapter = new MediaFilterRvAdapter());
        binding.classifyRv.addItemDecoration(new ListSpaceDecoration(this));
        classifyAdapter.setOnItemClickListener(new FilterTabClickListener(this, 1));

        binding.areaRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        binding.areaRv.offsetStart = SizeUtils.dp2px(50);
        binding.areaRv.offsetEnd = SizeUtils.dp2px(50);
        binding.areaRv.setAdapter(areaAdapter = new MediaFilterRvAdapter());
        binding.areaRv.addItemDecoration(new TabSpaceDecoration(this));
        areaAdapter.setOnItemClickListener(new FilterTabClickListener(this, 2));

        binding.yearRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        binding.yearRv.offsetStart = SizeUtils.dp2px(50);
        binding.yearRv.offsetEnd = SizeUtils.dp2px(50);
        binding.yearRv.setAdapter(yearAdapter = new MediaFilterRvAdapter());
        binding.yearRv.addItemDecoration(new FilterRowSpacingDecoration(this));
        yearAdapter.setOnItemClickListener(new FilterTabClickListener(this, 3));

        binding.sortRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        binding.sortRv.offsetStart = SizeUtils.dp2px(50);
        binding.sortRv.offsetEnd = SizeUtils.dp2px(50);
        binding.sortRv.setAdapter(sortAdapter = new MediaFilterRvAdapter());
        binding.sortRv.addItemDecoration(new SortRowSpacingDecoration(this));
        sortAdapter.setOnItemClickListener(new FilterTabClickListener(this, 4));
    }

    @Override
    public View createContentView() {
        binding = DialogMediaFilterMenuBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void dismiss() {
        // The window closes first and the adapters and picks are reset afterwards, so the same
        // instance can be shown again with nothing selected.
        super.dismiss();
        areaAdapter.clearSelection();
        classifyAdapter.clearSelection();
        sortAdapter.clearSelection();
        typeAdapter.clearSelection();
        yearAdapter.clearSelection();

        // Clearing the picks together with the selections keeps the fields and the rows in step.
        sortItem = null;
        classifyItem = null;
        areaItem = null;
        typeItem = null;
        yearItem = null;
    }

    /**
     * No methods are declared, so an implementation has nothing to supply.
     */
    public interface FilterListener {

    }
}
