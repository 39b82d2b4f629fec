/*
 * Runs the home screen: it wires the menu entries and the icon to the search screen and the
 * dialogs, and fills one vertical list of rows through ModuleRvAdapter. loadModules clears the
 * rows, puts the history row back, records the default source in source, and asks that source's
 * SpiderProxy for five rows; each callback keeps the source it was made for and drops its answer
 * once source has changed. EventBus login events relabel the login entry and site events reload
 * the rows. The filter dialog gets its rows from the source's filter list, and each choice returns
 * through onFilterChanged.
 */
package com.bralevio.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.SearchActivity;
import com.bralevio.v2.adapter.ModuleRvAdapter;
import com.bralevio.v2.databinding.FragmentMainMediaContainerBinding;
import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MediaFilterEntity.FilterItemEntity;
import com.bralevio.v2.model.MediaSeriesEntity;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.utils.UserUtils;
import com.bralevio.v2.view.TvRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppQrDialog;
import app.dialog.DeviceInfoDialog;
import app.dialog.LoginDialog;
import app.dialog.MediaFilterDialog;
import app.dialog.PublicQrDialog;
import app.dialog.SourceMenuDialog;
import app.dialog.UserInfoDialog;
import app.event.AppEvent;
import app.spider.SpiderProxy;
import app.ui.FilterSelectionHandler;
import app.ui.handlers.FocusChangeListener;
import callback.DataCallback;
import config.AppState;
import store.ConfigStore;

/**
 * The home: rows of the default source's module (banner, teleplay, movie, fun, cartoon), the history
 * row, and the filter results; its icon opens the filter dialog and its menu the other dialogs.
 */
public class MainMediaContainerFragment extends Fragment implements FilterSelectionHandler {
    /**
     * Set in onCreateView; the asynchronous callbacks test it for null before they touch the rows.
     */
    public FragmentMainMediaContainerBinding binding;
    /**
     * Created in onViewCreated, so loadModules and loadHistory, which both write to it, may run
     * only after that.
     */
    public ModuleRvAdapter moduleAdapter;
    /** the source whose module filled the rows */
    public String source;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached; the fragment
        // framework adds the returned root itself.
        binding = FragmentMainMediaContainerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.iconView.setOnFocusChangeListener(new FocusChangeListener(this));
        binding.iconView.setOnClickListener(v -> showFilter());
        binding.tvMenuSearch.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        binding.tvMenuSource.setOnClickListener(v -> showSourceMenu());
        // The dialog is chosen by the login state at click time, not by the label set in
        // showLoginState.
        binding.tvMenuLogin.setOnClickListener(v -> {
            if (UserUtils.isLoggedIn()) {
                new UserInfoDialog(getContext()).show();
            } else {
                new LoginDialog(getContext()).show();
            }
        });
        binding.tvMenuDevice.setOnClickListener(v -> new DeviceInfoDialog(getContext()).show());
        binding.tvMenuApp.setOnClickListener(v -> {
            // Nothing opens while the system config is null.
            SystemConfig config = AppState.getSystemConfig();
            if (config != null) {
                new AppQrDialog(getContext(), config.appLink).show();
            }
        });
        binding.tvMenuPublic.setOnClickListener(v -> new PublicQrDialog(getContext()).show());
        binding.moduleRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is set before loadModules and loadHistory run below, since both write to it.
        binding.moduleRv.setAdapter(moduleAdapter = new ModuleRvAdapter());
        // Labels the login entry at once; later login changes arrive as events.
        showLoginState();
        // Registered before the first load so site events from now on trigger reloads;
        // onDestroyView unregisters, so a recreated view registers again without a double
        // registration, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        loadModules();
        // Initial focus goes to the icon that opens the filter dialog.
        binding.iconView.requestFocus();
    }

    @Override
    public void onResume() {
        // On first show this repeats the history load that loadModules already did in
        // onViewCreated.
        super.onResume();
        // the history changes while the detail screen plays
        loadHistory();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onViewCreated; without it the fragment would keep receiving
        // events after its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whichever thread posted, so the handler may
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        // Types other than the four named ones are ignored.
        switch (event.type) {
            case "USER_LOGIN_OK":
            case "USER_LOGIN_OUT":
                showLoginState();
                break;
            case "SITE_CONFIG":
            case "SITE_REFRESH":
                loadModules();
                break;
            default:
                break;
        }
    }

    public void showLoginState() {
        // Shows the user entry when logged in and the login entry otherwise.
        binding.tvMenuLogin.setText(UserUtils.isLoggedIn() ? R.string.home_menu_user : R.string.home_menu_login);
    }

    /** Fills the rows from the default source's module; rows of another source are dropped first. */
    public void loadModules() {
        SourceConfig site = AppState.getDefaultSource();
        // Clearing every row first makes rows of the previous source vanish at once, even if the
        // new source never answers; the history row is then put back from the store.
        moduleAdapter.setList(null);
        loadHistory();
        // Must be set before any rows(...) call, since each callback captures it: once source is
        // "B" here, late answers from callbacks made for "A" fail the comparison and are dropped.
        source = site == null ? null : site.source;
        // With no default source only the history row remains and no request is sent.
        if (source == null) {
            return;
        }
        SpiderProxy spider = SpiderProxy.getInstance(source);
        // The banner row has an empty title; the other four take their titles from string
        // resources.
        spider.banner(rows(ModuleRvAdapter.BANNER, ""));
        spider.teleplay(rows(ModuleRvAdapter.TELEPLAY, getString(R.string.home_row_teleplay)));
        spider.movie(rows(ModuleRvAdapter.MOVIE, getString(R.string.home_row_movie)));
        spider.fun(rows(ModuleRvAdapter.FUN, getString(R.string.home_row_fun)));
        spider.cartoon(rows(ModuleRvAdapter.CARTOON, getString(R.string.home_row_cartoon)));
    }

    /** The history row: the stored history, then the card that opens the history screen. */
    public void loadHistory() {
        // Copied into a new list so the appended more-card changes only this copy, not the list
        // the store returned.
        List<HistoryEntity> history = new ArrayList<>(ConfigStore.get("history", new ArrayList<HistoryEntity>()));
        // The more-card is added only when there is history: 3 stored entries give a row of 4
        // items, the last named MORE; no entries give an empty row with no card.
        if (!history.isEmpty()) {
            HistoryEntity more = new HistoryEntity();
            more.name = ModuleRvAdapter.MORE;
            history.add(more);
        }
        moduleAdapter.putModule(new ModuleRvAdapter.Module(ModuleRvAdapter.HISTORY, getString(R.string.home_row_history), history));
    }

    /** A row from a module answer: a list (banner) or a series (teleplay, movie, fun, cartoon). */
    private DataCallback rows(int type, String title) {
        // Captured now, so the answer is checked against the source that is current when it
        // arrives, not when it was requested.
        String from = source;
        return new DataCallback() {
            @Override
            public void onResult(Object data) {
                // Series answers are cast, a null one gives a null list, and any other type throws
                // ClassCastException; the list then goes through onListResult, so both paths share
                // its drop rule.
                MediaSeriesEntity series = (MediaSeriesEntity) data;
                onListResult(series == null ? null : series.list, false);
            }

            @Override
            public void onListResult(List list, boolean hasMore) {
                // answers for a source the home has left are dropped
                if (binding != null && from.equals(source)) {
                    moduleAdapter.putModule(new ModuleRvAdapter.Module(type, title, list));
                }
            }
        };
    }

    public void showSourceMenu() {
        SourceMenuDialog dialog = new SourceMenuDialog(getContext());
        // Runs whenever the menu closes, picked or not; only a changed default source reloads,
        // e.g. source "A" and a pick of "B" reloads, while closing on "A" keeps the rows and a
        // null default source does nothing.
        dialog.setOnDismissListener(d -> {
            SourceConfig site = AppState.getDefaultSource();
            if (site != null && !site.source.equals(source)) {
                loadModules();
            }
        });
        dialog.show();
    }

    /** Opens the filter dialog and fills its rows from the module's filter list (by each item's filter). */
    public void showFilter() {
        // No filter dialog opens until a default source has been loaded.
        if (source == null) {
            return;
        }
        MediaFilterDialog dialog = new MediaFilterDialog(getContext(), this);
        // The dialog shows before the filter list arrives; its rows are filled later by the
        // callback, and a null list leaves them untouched.
        dialog.show();
        SpiderProxy.getInstance(source).filter(new DataCallback() {
            @Override
            public void onResult(Object data) {
            }

            @Override
            public void onListResult(List list, boolean hasMore) {
                if (list == null) {
                    return;
                }
                // Each of the five passes walks the whole list. An item joins the row named by its
                // filter; one whose filter is none of classify, area, year or sort, null and
                // "type" included, joins the type row, so each item lands in exactly one row.
                // Example: filters "year", null, "foo" put the first in year and the other two in
                // type.
                for (String kind : new String[]{"type", "classify", "area", "year", "sort"}) {
                    List<FilterItemEntity> items = new ArrayList<>();
                    for (Object o : list) {
                        // Any element that is not a FilterItemEntity throws ClassCastException
                        // here.
                        FilterItemEntity item = (FilterItemEntity) o;
                        boolean known = "classify".equals(item.filter) || "area".equals(item.filter)
                                || "year".equals(item.filter) || "sort".equals(item.filter);
                        // items of no named row are types (e.g. the module's "推荐" entry)
                        if (kind.equals(item.filter) || ("type".equals(kind) && !known)) {
                            items.add(item);
                        }
                    }
                    // Called for all five kinds, so a kind with no items still gets its row
                    // hidden.
                    fillFilterRow(dialog, kind, items);
                }
            }
        });
    }

    /**
     * Maps a kind to its adapter and row layout; any kind other than the first four falls to the
     * sort row.
     */
    private static void fillFilterRow(MediaFilterDialog dialog, String kind, List<FilterItemEntity> items) {
        View layout;
        switch (kind) {
            case "type":
                dialog.typeAdapter.setList(items);
                layout = dialog.binding.layoutType;
                break;
            case "classify":
                dialog.classifyAdapter.setList(items);
                layout = dialog.binding.layoutClassify;
                break;
            case "area":
                dialog.areaAdapter.setList(items);
                layout = dialog.binding.layoutArea;
                break;
            case "year":
                dialog.yearAdapter.setList(items);
                layout = dialog.binding.layoutYear;
                break;
            default:
                dialog.sortAdapter.setList(items);
                layout = dialog.binding.layoutSort;
                break;
        }
        // An empty list hides the whole row, label and list: no year items hides layoutYear.
        layout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Lists the module's items for the chosen filters in the filter row (page 1). */
    @Override
    public void onFilterChanged(FilterItemEntity type, FilterItemEntity classify, FilterItemEntity area,
                                FilterItemEntity year, FilterItemEntity sort) {
        String from = source;
        // Classify wins over type, and neither gives an empty category: type "1" with classify "7"
        // sends "7", type "1" alone sends "1".
        String category = classify != null ? classify.id : type != null ? type.id : "";
        // Always asks for page 1; id turns each null choice into an empty string.
        SpiderProxy.getInstance(from).list(category, id(area), id(year), id(sort), "", "", 1, new DataCallback() {
            @Override
            public void onResult(Object data) {
            }

            @Override
            public void onListResult(List list, boolean hasMore) {
                // Same drop rule as rows(): an answer for a source the home has left is ignored.
                if (binding != null && from.equals(source)) {
                    moduleAdapter.putModule(new ModuleRvAdapter.Module(ModuleRvAdapter.FILTER, getString(R.string.home_row_filter), list));
                }
            }
        });
    }

    /** A new choice brings the home back to its top, where the filter row shows. */
    @Override
    public void onFilterPositionChanged(String kind, int position) {
        binding.moduleRv.scrollToPosition(0);
    }

    /**
     * Null means nothing was chosen in that row and becomes an empty string.
     */
    private static String id(FilterItemEntity item) {
        return item == null ? "" : item.id;
    }
}
