/*
 * Shows an episode picker with three horizontal TV lists: playback lines, episodes, and episode
 * groups of twenty. All three start hidden. refreshPlayList fills the episode and group lists from
 * media.play and playIndex, and showAt opens the dialog and scrolls to an episode. Clicks in each
 * list go to a DetailClickListener tagged 0 for lines, 1 for episodes and 2 for groups. Focus
 * changes in the episode list keep the group selection in step.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bralevio.v2.R;
import com.bralevio.v2.adapter.DetailGroupRvAdapter;
import com.bralevio.v2.adapter.DetailLineRvAdapter;
import com.bralevio.v2.adapter.DetailPlayRvAdapter;
import com.bralevio.v2.databinding.DialogPlayfilterBinding;
import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.view.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选集弹窗
 */

public class PlayFilterDialog extends BaseDialog {

    public DialogPlayfilterBinding binding;
    public MediaDetailEntity media;

    public DetailGroupRvAdapter groupAdapter;
    public DetailPlayRvAdapter playAdapter;
    public DetailLineRvAdapter lineAdapter;

    public PlayFilterListener listener;
    public int lineIndex;
    /**
     * The episode to select; refreshPlayList clamps it into the list, and showAt sets it.
     */
    public int playIndex;

    public Handler handler;
    public interface PlayFilterListener{
        void onPlayListSelected(MediaDetailEntity.PlayListEntity pl, int index);
        void onPlayItemSelected(MediaDetailEntity.PlayItemEntity pi, int index);
    }

    public PlayFilterDialog(Context context, PlayFilterListener listener) {
        super(context, R.style.dialog_bottom_full_menu);
        handler = new Handler();
        this.listener = listener;
        // The constructor reads binding right after super(), so createContentView must have run by
        // then. The episode and group lists stay hidden until refreshPlayList shows them.
        binding.lineRv.setVisibility(View.GONE);
        binding.playListRv.setVisibility(View.GONE);
        binding.playGroupRv.setVisibility(View.GONE);

        //线路列表
        binding.lineRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        binding.lineRv.verticalSpacing = SizeUtils.dp2px(20.0F);
        binding.lineRv.horizontalSpacing = SizeUtils.dp2px(20.0F);
        binding.lineRv.setAdapter(lineAdapter = new DetailLineRvAdapter());
        binding.lineRv.addItemDecoration(new DetailRowSpacingDecoration(this));
        binding.lineRv.setOnItemFocusChangeListener(new FocusDownListener(this));
        lineAdapter.setOnItemClickListener(new DetailClickListener(this, 0));

        //选集列表
        binding.playListRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        binding.playListRv.verticalSpacing = SizeUtils.dp2px(20.0F);
        binding.playListRv.horizontalSpacing = SizeUtils.dp2px(20.0F);
        binding.playListRv.setAdapter(playAdapter = new DetailPlayRvAdapter());
        binding.playListRv.addItemDecoration(new DetailGroupSpacingDecoration(this));
        binding.playListRv.setOnItemFocusChangeListener(new PlayListFocusListener(this));
        playAdapter.setOnItemClickListener(new DetailClickListener(this, 1));

        //集组列表
        binding.playGroupRv.setLayoutManager(new TvRecyclerView.TvLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        binding.playGroupRv.verticalSpacing = SizeUtils.dp2px(20.0F);
        binding.playGroupRv.horizontalSpacing = SizeUtils.dp2px(20.0F);
        binding.playGroupRv.setAdapter(groupAdapter = new DetailGroupRvAdapter());
        binding.playGroupRv.addItemDecoration(new PlayItemDecoration(this));
        groupAdapter.setOnItemClickListener(new DetailClickListener(this, 2));
    }

    @Override
    public View createContentView() {
        binding = DialogPlayfilterBinding.inflate(LayoutInflater.from(context),null,false);
        return binding.getRoot();
    }

    /**
     * media must be set before calling; a null or empty play list hides both the episode and group
     * lists.
     */
    public final void refreshPlayList(){
        List<MediaDetailEntity.PlayItemEntity> p = media.play;
        if(p != null && p.size() > 0){
            int c = playIndex;
            int st = 0;
            int groupSize = 20;
            int pos = 0;
            // groupNum is the index of the last group, not the count: 45 episodes give (45 - 1) /
            // 20 = 2, so three groups exist, while 20 or fewer give 0 and no group row.
            int groupNum = (p.size() - 1) / groupSize;

            //设置集组
            if(groupNum > 0){
                ArrayList<String> displayList = new ArrayList<>();
                for(int i=st;i<=groupNum;i++){
                    int min = (i * groupSize) + 1;
                    int max = (i + 1) * groupSize;
                    // The last label is cut to the real size, so 45 episodes give labels for 1-20,
                    // 21-40 and 41-45.
                    if(max > p.size()) max = p.size();
                    displayList.add("第"+min+"-"+max+"集");
                }
                // Preselects the group holding the current episode: playIndex 33 gives 33 / 20 =
                // 1, the second group; out-of-range values are clamped to the first or last group.
                pos = c / groupSize;
                if(pos < 0) pos = 0;
                if(pos > displayList.size() -1) pos = displayList.size() -1;
                binding.playGroupRv.setVisibility(View.VISIBLE);
                groupAdapter.setNewInstance(displayList);
                groupAdapter.setSelectedPosition(pos);
            }else{
                binding.playGroupRv.setVisibility(View.GONE);
            }

            // Clamps the episode index into the list, so a playIndex of 50 with 45 episodes
            // selects the last one, index 44.
            if(c > p.size()-1){
                c = p.size()-1;
            }
            if(c < 0){
                c = 0;
            }

            binding.playListRv.setVisibility(View.VISIBLE);
            playAdapter.setNewInstance(p);
            if(c >= 0){
                playAdapter.setSelectedPosition(c);
                // The scroll to the selected episode runs 60 ms later through DetailScrollTask in
                // mode 1.
                handler.postDelayed(new DetailScrollTask(this, c, 1), 60L);
            }
        }else{
            binding.playListRv.setVisibility(View.GONE);
            binding.playGroupRv.setVisibility(View.GONE);
        }
    }

    /**
     * Does not refresh the lists. It sets playIndex, shows the dialog, jumps the episode list to
     * index at once, and queues a DetailScrollTask in mode 0 for 220 ms later.
     */
    public void showAt(int index){
        this.playIndex = index;
        show();
        binding.playListRv.scrollToPosition(index);
        handler.postDelayed(new DetailScrollTask(this, index, 0), 220L);
    }
}
