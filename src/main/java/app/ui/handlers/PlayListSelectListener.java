/*
 * Receives picks from the play filter dialog and mirrors them in the detail screen's lists. The
 * chosen line or play item becomes the adapter's selected position, the old selected view loses
 * its selected state, and the new row is rebound.
 */
package app.ui.handlers;

import android.view.View;

import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.adapter.DetailLineRvAdapter;
import com.bralevio.v2.adapter.DetailPlayRvAdapter;
import com.bralevio.v2.model.MediaDetailEntity;

import app.dialog.PlayFilterDialog;

public class PlayListSelectListener implements PlayFilterDialog.PlayFilterListener {
    public final MediaDetailActivity activity;

    public PlayListSelectListener(MediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayListSelected(MediaDetailEntity.PlayListEntity playListEntity, int position) {
        DetailLineRvAdapter lineAdapter = activity.lineAdapter;
        lineAdapter.selectedPosition = position;
        View selectedView = lineAdapter.selectedView;
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        lineAdapter.notifyItemChanged(position);
    }

    @Override
    public void onPlayItemSelected(MediaDetailEntity.PlayItemEntity playItemEntity, int position) {
        DetailPlayRvAdapter playAdapter = activity.playAdapter;
        playAdapter.selectedPosition = position;
        View selectedView = playAdapter.selectedView;
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        playAdapter.notifyItemChanged(position);
        // The play list is also scrolled so that the picked item is on screen.
        activity.binding.playRv.scrollToPosition(position);
    }
}
