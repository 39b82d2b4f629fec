/*
 * Click handler for the history screen. Kind 0 toggles the adapter's edit mode, and any other kind
 * clears the stored history and reloads the list.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.activity.HistoryActivity;
import com.bralevio.v2.adapter.MediaHistoryRvAdapter;

import java.util.Objects;

import store.ConfigStore;

public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryActivity activity;
    public final int kind;

    public HistoryClickListener(HistoryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                MediaHistoryRvAdapter adapter = this.activity.historyAdapter;
                // The full data-set refresh makes every visible row redraw in the new mode.
                adapter.editMode = !adapter.editMode;
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                Objects.requireNonNull(this.activity);
                // The stored history is removed first, so the reload that follows reads an empty
                // store.
                ConfigStore.remove("history");
                this.activity.loadHistory();
                break;
            }
        }
    }
}
