package com.bralevio.v2.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v2.R;
import com.bralevio.v2.adapter.MediaHistoryRvAdapter;
import com.bralevio.v2.model.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.handlers.HistoryClickListener;
import app.ui.handlers.HistoryOffsetDecoration;
import store.ConfigStore;

/**
 * The watch history in a grid: a card opens its title's detail; in edit mode a card is removed
 * instead. The edit button toggles edit mode, the clear button removes all history.
 */
public class HistoryActivity extends AbstractActivity {
    public MediaHistoryRvAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        RecyclerView historyRv = findViewById(R.id.historyRv);
        // Five columns.
        historyRv.setLayoutManager(new GridLayoutManager(this, 5));
        historyRv.addItemDecoration(new HistoryOffsetDecoration(this));
        historyRv.setAdapter(historyAdapter = new MediaHistoryRvAdapter());
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            HistoryEntity item = historyAdapter.getItem(position);
            if (historyAdapter.editMode) {
                // Removed from the adapter first. A copy of the remaining items is then stored, so
                // the stored history matches what is shown.
                historyAdapter.removeAt(position);
                ConfigStore.put("history", new ArrayList<>(historyAdapter.getData()));
            } else {
                // The extras are the ones MediaDetailActivity reads; the history url goes as
                // "path".
                startActivity(new Intent(this, MediaDetailActivity.class).putExtra("source", item.source)
                        .putExtra("path", item.url).putExtra("name", item.name));
            }
        });
        findViewById(R.id.btnEdit).setOnClickListener(new HistoryClickListener(this, 0));
        findViewById(R.id.btnClear).setOnClickListener(new HistoryClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // also on coming back: a title watched meanwhile moves to the front
        loadHistory();
    }

    public void loadHistory() {
        // Nothing stored gives an empty list. setList replaces all the adapter's items.
        List<HistoryEntity> history = ConfigStore.get("history", new ArrayList<>());
        historyAdapter.setList(history);
    }
}
