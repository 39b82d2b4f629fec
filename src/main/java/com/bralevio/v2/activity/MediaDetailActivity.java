package com.bralevio.v2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.R;
import com.bralevio.v2.adapter.DetailGroupRvAdapter;
import com.bralevio.v2.adapter.DetailLineRvAdapter;
import com.bralevio.v2.adapter.DetailPlayRvAdapter;
import com.bralevio.v2.adapter.DetailSourceRvAdapter;
import com.bralevio.v2.adapter.SearchResultRvAdapter;
import com.bralevio.v2.databinding.ActivityMediaDetailBinding;
import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.MediaPlayEntity;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.SourceSearchEntity;
import com.bralevio.v2.model.SourceSearchUnion;
import com.bralevio.v2.view.TvRecyclerView;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.spider.FormatBridge;
import app.spider.SpiderLoader;
import app.spider.SpiderProxy;
import app.ui.handlers.DefaultSpacingDecoration;
import app.ui.handlers.DetailGroupScrollListener;
import app.ui.handlers.DetailSpacing20Decoration;
import app.ui.handlers.DetailSourceSpacingDecoration;
import app.ui.handlers.DetailLineSpacingDecoration;
import app.ui.handlers.EmptyScrollListener;
import app.ui.handlers.FocusChangeListener;
import app.ui.handlers.FocusDownScrollListener;
import app.ui.handlers.FocusUpScrollListener;
import app.ui.handlers.MediaDetailClickListener;
import app.ui.handlers.MediaDetailItemClickListener;
import app.ui.handlers.MediaDetailRunnable;
import callback.DataCallback;
import config.AppState;
import store.ConfigStore;
import toast.ToastUtil;

/**
 * A title's detail: opened with the "source", "path" and "name" extras. Its spider gives the detail
 * (lines and episodes, shown in groups of 20) and the play url of an episode, which plays in the
 * player view; the same title found in the other sources fills the source row, and the current
 * source's other search hits fill the bottom row.
 */
public class MediaDetailActivity extends AbstractActivity {
    public ActivityMediaDetailBinding binding;
    public MediaDetailEntity detail;
    public String mediaName;
    public String mediaSource;
    public String mediaUrl;
    public int sourceIndex;
    public int lineIndex;
    /** the episode playing (or to play once the detail is in), from the history when there is one */
    public int playIndex;
    public DetailSourceRvAdapter sourceAdapter;
    public DetailLineRvAdapter lineAdapter;
    public DetailPlayRvAdapter playAdapter;
    public DetailGroupRvAdapter groupAdapter;
    public SearchResultRvAdapter searchAdapter;
    public OnItemClickListener lineClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mediaSource = getIntent().getStringExtra("source");
        mediaUrl = getIntent().getStringExtra("path");
        mediaName = getIntent().getStringExtra("name");

        binding.playerView.setOnClickListener(new MediaDetailClickListener(this, 2));
        binding.playerView.setOnFocusChangeListener(new FocusChangeListener(this));
        binding.btnPlay.setOnClickListener(new MediaDetailClickListener(this, 0));
        binding.btnDesc.setOnClickListener(new MediaDetailClickListener(this, 1));

        // Every row is a horizontal list. The group row takes a null focus listener.
        setUp(binding.sourceRv, new DetailSourceSpacingDecoration(this), new EmptyScrollListener(this),
                sourceAdapter = new DetailSourceRvAdapter());
        sourceAdapter.setOnItemClickListener(new MediaDetailItemClickListener(this, 0));
        setUp(binding.lineRv, new DetailLineSpacingDecoration(this), new FocusDownScrollListener(this),
                lineAdapter = new DetailLineRvAdapter());
        lineAdapter.setOnItemClickListener(lineClickListener = new MediaDetailItemClickListener(this, 1));
        setUp(binding.playRv, new DetailSpacing20Decoration(this), new DetailGroupScrollListener(this),
                playAdapter = new DetailPlayRvAdapter());
        playAdapter.setOnItemClickListener(new MediaDetailItemClickListener(this, 2));
        setUp(binding.groupRv, new DetailSpacing20Decoration(this), null, groupAdapter = new DetailGroupRvAdapter());
        groupAdapter.setOnItemClickListener(new MediaDetailItemClickListener(this, 3));
        setUp(binding.searchRv, new DefaultSpacingDecoration(this), new FocusUpScrollListener(this),
                searchAdapter = new SearchResultRvAdapter());
        searchAdapter.setOnItemClickListener(new MediaDetailItemClickListener(this, 4));

        // Order matters. searchSources sets playIndex and lineIndex from the history before the
        // detail, which always answers later (posted), uses them.
        loadDetail();
        searchSources();
    }

    private void setUp(TvRecyclerView list, RecyclerView.ItemDecoration decoration,
                       TvRecyclerView.OnItemListener listener, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.addItemDecoration(decoration);
        list.setOnItemFocusChangeListener(listener);
        list.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Released before the base teardown clears alive and the pending callbacks.
        binding.playerView.release();
        super.onDestroy();
    }

    /**
     * Shows the title and its source's name; a history record of this title and source gives the
     * line and episode, else they stay (another source goes on at the same episode).
     */
    public void refreshSource() {
        binding.tvName.setText(mediaName);
        SourceDefine define = AppState.getSourceDefine(mediaSource);
        binding.tvSource.setText(define != null ? define.name : mediaSource);
        // The history is newest first, so the first match is the latest record for this title and
        // source.
        List<HistoryEntity> history = ConfigStore.get("history", new ArrayList<>());
        for (HistoryEntity entity : history) {
            // Matched by name and source, not by url.
            if (Objects.equals(entity.name, mediaName) && Objects.equals(entity.source, mediaSource)) {
                lineIndex = entity.lineIndex;
                playIndex = entity.playIndex;
                break;
            }
        }
    }

    /** Asks the source's spider for the detail; its lines are shown and the episode at playIndex plays. */
    public void loadDetail() {
        showLoading();
        // Captured at request time. The callback compares url with the current mediaUrl to tell
        // its request from a later one.
        String source = mediaSource;
        String url = mediaUrl;
        DataCallback callback = new DataCallback() {
            @Override
            public void onResult(Object data) {
                // a detail asked for before another source or title was picked is dropped
                if (!alive || !Objects.equals(url, mediaUrl)) {
                    return;
                }
                hideLoading();
                showDetail((MediaDetailEntity) data);
            }

            @Override
            public void onListResult(List list, boolean hasMore) {
            }
        };
        if (isCatSpider(source)) {
            SpiderLoader.forKey(source).mediaDetails(mediaUrl, callback);
        } else {
            SpiderProxy.getInstance(source).mediaDetails(mediaUrl, callback);
        }
    }

    private void showDetail(MediaDetailEntity data) {
        // Stored even when empty or null, so later reads see this detail and not the previous one.
        detail = data;
        if (data == null || data.playList == null || data.playList.isEmpty()) {
            ToastUtil.show(getString(R.string.detail_load_failed));
            return;
        }
        binding.tvActor.setText(data.actor);
        // A history line beyond this source's lines falls back to the first. lineIndex 3 with 2
        // lines becomes 0.
        if (lineIndex >= data.playList.size()) {
            lineIndex = 0;
        }
        binding.lineRv.setVisibility(View.VISIBLE);
        lineAdapter.setNewInstance(data.playList);
        List<MediaDetailEntity.PlayItemEntity> play = data.playList.get(lineIndex).list;
        // the line click (posted) shows the episodes; playback starts at once
        handler.post(new MediaDetailRunnable(this, 0));
        if (play != null && !play.isEmpty()) {
            // Clamped to the last episode: playIndex 30 with 24 episodes plays index 23, and
            // playItem keeps that index.
            playIndex = Math.min(playIndex, play.size() - 1);
            playItem(play.get(playIndex), playIndex);
        }
        handler.postDelayed(new MediaDetailRunnable(this, 1), 300L);
    }

    /** Shows detail.play: the episodes and, past 20 of them, their groups; playIndex is selected. */
    public void showPlayList() {
        // A null episode list is shown as empty.
        List<MediaDetailEntity.PlayItemEntity> play = detail.play == null ? new ArrayList<>() : detail.play;
        playAdapter.setNewInstance(play);
        ArrayList<String> groups = new ArrayList<>();
        // Groups exist only past 20 episodes. 45 episodes give groups 1–20, 21–40 and 41–45; with
        // 20 or fewer the group row is hidden.
        for (int start = 0; play.size() > 20 && start < play.size(); start += 20) {
            groups.add(getString(R.string.detail_group, start + 1, Math.min(start + 20, play.size())));
        }
        groupAdapter.setNewInstance(groups);
        binding.groupRv.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        if (!play.isEmpty()) {
            // The selection is clamped to the last episode. Its group is index / 20, e.g. episode
            // index 27 is in group 1.
            int index = Math.min(playIndex, play.size() - 1);
            playAdapter.setSelectedPosition(index);
            if (!groups.isEmpty()) {
                groupAdapter.setSelectedPosition(index / 20);
            }
            binding.playRv.setSelection(index, false);
        }
    }

    /** Asks the spider for the episode's play url and plays it; no url counts as a failed play. */
    public void playItem(MediaDetailEntity.PlayItemEntity item, int position) {
        // Set before the request, so playIndex holds the chosen episode even when no url comes
        // back.
        playIndex = position;
        DataCallback callback = new DataCallback() {
            @Override
            public void onResult(Object data) {
                if (!alive) {
                    return;
                }
                MediaPlayEntity entity = (MediaPlayEntity) data;
                if (entity == null || TextUtils.isEmpty(entity.url)) {
                    binding.playerView.playFailed();
                } else {
                    binding.playerView.play(entity.url);
                }
            }

            @Override
            public void onListResult(List list, boolean hasMore) {
            }
        };
        if (isCatSpider(mediaSource)) {
            SpiderLoader.forKey(mediaSource).play(item.source, callback);
        } else {
            SpiderProxy.getInstance(mediaSource).play(item.source, callback);
        }
    }

    /** Keeps the watched episode in the history (newest first), with what reopens this screen. */
    public void savePlayRecord(MediaDetailEntity media, int line, int position) {
        Gson gson = new Gson();
        // The JSON round trip copies the detail's fields with matching names into the record.
        // Name, source and url are then taken from the screen, since they reopen it.
        HistoryEntity history = gson.fromJson(gson.toJson(media), HistoryEntity.class);
        history.name = mediaName;
        history.source = mediaSource;
        history.url = mediaUrl;
        history.lineIndex = line;
        history.playIndex = position;
        AppState.saveHistory(history);
    }

    /**
     * A new title: its episode starts again (or where its history says), and every source is
     * searched for it: the current source's hits fill the bottom row, and FormatBridge.searchSource
     * picks the same title out of another source's hits for the source row, which starts with the
     * current source. The detail, asked for before, always answers later (posted).
     */
    public void searchSources() {
        // Reset first. refreshSource then restores the episode from a history record when one
        // matches.
        playIndex = 0;
        refreshSource();
        SourceSearchEntity current = new SourceSearchEntity();
        current.name = mediaName;
        current.source = mediaSource;
        current.url = mediaUrl;
        List<SourceSearchEntity> sources = new ArrayList<>();
        sources.add(current);
        // The source row starts with only the current source, selected. Other sources are appended
        // in the order their searches answer.
        sourceAdapter.setNewInstance(sources);
        sourceAdapter.setSelectedPosition(0);
        List<SourceDefine> defines = AppState.getSourceDefines();
        // Without source definitions only the current source is shown, and the bottom row is left
        // as it is.
        if (defines == null) {
            return;
        }
        // Captured, so an answer for an earlier title can be told apart by comparing name with the
        // current mediaName.
        String name = mediaName;
        String self = mediaSource;
        for (SourceDefine define : defines) {
            String key = define.source;
            DataCallback callback = new DataCallback() {
                @Override
                public void onResult(Object data) {
                }

                @Override
                public void onListResult(List list, boolean hasMore) {
                    // Every item must be a MediaItemEntity; the casts below rely on it.
                    if (!alive || list == null || !Objects.equals(name, mediaName)) {
                        return;
                    }
                    if (Objects.equals(key, self)) {
                        List<MediaItemEntity> others = new ArrayList<>();
                        for (Object item : list) {
                            // The title on screen is left out of its own source's hits, compared
                            // with mediaUrl at answer time.
                            if (!Objects.equals(((MediaItemEntity) item).url, mediaUrl)) {
                                others.add((MediaItemEntity) item);
                            }
                        }
                        searchAdapter.setNewInstance(others);
                        binding.searchRv.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
                        return;
                    }
                    // DataFormat.sourceSearch reads a spider's raw search answer: {"list":[{vod_id, vod_name}]}
                    JsonArray vods = new JsonArray();
                    for (Object item : list) {
                        JsonObject vod = new JsonObject();
                        vod.addProperty("vod_id", ((MediaItemEntity) item).url);
                        vod.addProperty("vod_name", ((MediaItemEntity) item).name);
                        vods.add(vod);
                    }
                    JsonObject raw = new JsonObject();
                    raw.add("list", vods);
                    SourceSearchUnion found = FormatBridge.searchSource(key, raw.toString(), name);
                    // A null or empty result adds nothing to the source row.
                    if (found.list != null && !found.list.isEmpty()) {
                        sourceAdapter.addData(found.list);
                        binding.sourceRv.setVisibility(View.VISIBLE);
                    }
                }
            };
            if (isCatSpider(key)) {
                SpiderLoader.forKey(key).mediaSearch(name, callback);
            } else {
                // Only the first page of results is searched.
                SpiderProxy.getInstance(key).mediaSearch(1, name, callback);
            }
        }
    }

    /** A source with a spiderApi is served by a downloaded CatVod spider, the others by module.jar. */
    private static boolean isCatSpider(String source) {
        SourceDefine define = AppState.getSourceDefine(source);
        // An unknown source, with no definition, goes to module.jar.
        return define != null && !TextUtils.isEmpty(define.spiderApi);
    }
}
