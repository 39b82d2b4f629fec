/*
 * Runs the search screen. onCreate binds the views, wires the keyboard, keyword, source and result
 * lists to handler objects that call back into this activity's public fields and methods, picks
 * the first source definition, and fills the keyword list with every stored search. A search reads
 * keyword, source and page, stores a page-1 keyword at the front of the saved list, shows the
 * result list and sends a GET with those three values as parameters. onWebSearch, delivered on the
 * main thread, starts the same path from an event.
 */
package com.bralevio.v2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.adapter.KeyboardRvAdapter;
import com.bralevio.v2.adapter.SearchHistoryRvAdapter;
import com.bralevio.v2.adapter.SearchResultRvAdapter;
import com.bralevio.v2.adapter.SearchSourceRvAdapter;
import com.bralevio.v2.databinding.ActivitySearchBinding;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.WebData;
import com.bralevio.v2.view.TvRecyclerView;
import com.lib.net.NetClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.event.AppEvent;
import app.ui.handlers.SearchBottomDecoration;
import app.ui.handlers.SearchClickListener;
import app.ui.handlers.SearchDecoration;
import app.ui.handlers.SearchEditorActionListener;
import app.ui.handlers.SearchFocusListener;
import app.ui.handlers.SearchItemDecoration;
import app.ui.handlers.SearchItemListener;
import app.ui.handlers.SearchOffsetDecoration;
import app.ui.handlers.SearchResultCallback;
import app.ui.handlers.SearchTextWatcher;
import config.AppState;
import store.ConfigStore;

/**
 * Search: an on-screen keyboard (or a phone, through the local web server) types the keyword, the
 * keyword list offers earlier searches, the source filter picks the source, and the results come
 * page by page from the backend's search path.
 */
public class SearchActivity extends AbstractActivity {
    /** ConfigStore key of the earlier searches (List<String>, newest first) */
    public static final String SEARCH_HISTORY = "searchHistory";
    /**
     * Each character becomes one key, so the 36 keys fill six rows of the six-column grid built in
     * onCreate.
     */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    public ActivitySearchBinding binding;
    public EditText searchEdit;
    public View clearView;
    public View resultView;
    public View defaultView;
    /** the keyword list: where the focus goes left of the results */
    public TvRecyclerView leftPanel;
    public KeyboardRvAdapter keyboardAdapter;
    public SearchHistoryRvAdapter historyAdapter;
    public SearchSourceRvAdapter sourceAdapter;
    public SearchResultRvAdapter searchAdapter;
    /**
     * Read by search(); an empty keyword is still sent as a parameter but is never stored among
     * the earlier searches.
     */
    public String keyword = "";
    /** the chosen source's key; "" searches all sources */
    public String source = "";
    /**
     * The page number sent to the backend, starting at 1; a value of 1 also makes search() set
     * firstPage and save the keyword.
     */
    public int page = 1;
    /** set by a search of page 1; the next answer replaces the results instead of adding to them */
    public boolean firstPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        searchEdit = binding.searchEdit;
        clearView = binding.clearView;
        resultView = binding.resultRv;
        defaultView = binding.defaultView;
        leftPanel = binding.keywordRv;

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        // The second argument picks which action each shared handler class runs for its view, so
        // every button here gets its own number.
        binding.tvClear.setOnClickListener(new SearchClickListener(this, 0));
        binding.tvSearch.setOnClickListener(new SearchClickListener(this, 1));
        binding.tvPhone.setOnClickListener(new SearchClickListener(this, 2));
        clearView.setOnClickListener(new SearchClickListener(this, 3));
        binding.tvDelete.setOnClickListener(new SearchClickListener(this, 4));

        keyboardAdapter = new KeyboardRvAdapter();
        keyboardAdapter.setList(Arrays.asList(KEYS.split("")));
        keyboardAdapter.setOnItemClickListener(new SearchItemListener(this, 0));
        setUp(binding.keyboardRv, new GridLayoutManager(this, 6), new SearchItemDecoration(this), keyboardAdapter);

        historyAdapter = new SearchHistoryRvAdapter();
        historyAdapter.setOnItemClickListener(new SearchItemListener(this, 1));
        setUp(binding.keywordRv, new TvRecyclerView.TvLinearLayoutManager(this, RecyclerView.VERTICAL, false),
                new SearchBottomDecoration(this), historyAdapter);

        sourceAdapter = new SearchSourceRvAdapter();
        // When definitions exist, the first one is chosen and shown selected; with none, source
        // stays "" and the filter list stays empty.
        List<SourceDefine> defines = AppState.getSourceDefines();
        if (defines != null && !defines.isEmpty()) {
            source = defines.get(0).source;
            sourceAdapter.selectedPosition = 0;
            sourceAdapter.setList(defines);
        }
        sourceAdapter.setOnItemClickListener(new SearchItemListener(this, 2));
        setUp(binding.sourceRv, new TvRecyclerView.TvLinearLayoutManager(this, RecyclerView.HORIZONTAL, false),
                new SearchOffsetDecoration(this), sourceAdapter);

        searchAdapter = new SearchResultRvAdapter();
        searchAdapter.setOnItemClickListener(new SearchItemListener(this, 3));
        // Kind 3 serves both a click on a result and the load-more request at the end of the list.
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(new SearchItemListener(this, 3));
        binding.resultRv.setOnItemFocusChangeListener(new SearchFocusListener(this));
        setUp(binding.resultRv, new GridLayoutManager(this, 4), new SearchDecoration(this), searchAdapter);

        // An empty text matches every stored search, so the keyword list starts with all of them.
        loadSuggestions("");
    }

    /**
     * Shared by the four lists, each getting its layout manager, one decoration and then its
     * adapter.
     */
    private static void setUp(TvRecyclerView list, RecyclerView.LayoutManager layout,
                              RecyclerView.ItemDecoration decoration, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(layout);
        list.addItemDecoration(decoration);
        list.setAdapter(adapter);
    }

    /** Fills the keyword list with the earlier searches that contain text (all of them for ""). */
    public void loadSuggestions(String text) {
        // Matching compares upper-cased strings, so "ab" finds "xABy"; matches keep the stored
        // order, newest first.
        List<String> found = new ArrayList<>();
        for (String word : ConfigStore.get(SEARCH_HISTORY, new ArrayList<String>())) {
            if (word.toUpperCase().contains(text.toUpperCase())) {
                found.add(word);
            }
        }
        historyAdapter.setList(found);
    }

    /** Asks the backend for page `page` of keyword in source; a first page also goes to the earlier searches. */
    public void search() {
        // Only page 1 sets firstPage; search() itself never clears it.
        if (page == 1) {
            firstPage = true;
        }
        if (page == 1 && !TextUtils.isEmpty(keyword)) {
            List<String> history = ConfigStore.get(SEARCH_HISTORY, new ArrayList<String>());
            // Removing before inserting keeps a single copy: searching "a" with [b, a] stored
            // gives [a, b].
            history.remove(keyword);
            history.add(0, keyword);
            ConfigStore.put(SEARCH_HISTORY, history);
        }
        // The result list is shown and the default view hidden before any answer arrives;
        // updateViews can switch them back.
        resultView.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("source", source);
        params.put("page", String.valueOf(page));
        NetClient.get("/api/media/search", params, new SearchResultCallback(this, context, MediaItemEntity.class));
    }

    /** Shows the results when there are any, else the default view. */
    public void updateViews() {
        // Decided from the adapter's current data alone, not from any one answer.
        boolean any = !searchAdapter.getData().isEmpty();
        resultView.setVisibility(any ? View.VISIBLE : View.GONE);
        defaultView.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    /** A keyword (and source) sent from the phone's input page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSearch(AppEvent event) {
        // Events of any other type are ignored here.
        if (!"WEB_SEARCH_MEDIA".equals(event.type)) {
            return;
        }
        WebData.SearchData data = (WebData.SearchData) event.data;
        // An empty key starts nothing and leaves source, keyword and page as they were.
        if (TextUtils.isEmpty(data.key)) {
            return;
        }
        List<SourceDefine> defines = sourceAdapter.getData();
        // The source changes only when it matches a listed definition; an unknown or null source
        // keeps the current one. The loop does not stop at a match, so with duplicate keys the
        // last match wins.
        for (int i = 0; i < defines.size(); i++) {
            if (defines.get(i).source.equals(data.source)) {
                source = data.source;
                sourceAdapter.setSelectedPosition(i);
            }
        }
        keyword = data.key;
        // Resetting page to 1 makes this a fresh search whose keyword is saved; setText also fires
        // the SearchTextWatcher added in onCreate.
        page = 1;
        searchEdit.setText(keyword);
        search();
    }
}
