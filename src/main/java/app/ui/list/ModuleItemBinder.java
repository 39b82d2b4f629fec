/*
 * Binds a media item into a banner page view: Glide loads its image into the cover, the title is
 * set, and focus and click listeners are attached. The click listener receives this binder so it
 * can start the detail screen from the adapter's context.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralevio.v2.R;
import com.bralevio.v2.adapter.ModuleRvAdapter;
import com.bralevio.v2.model.MediaItemEntity;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import banner.BaseItemBinder;
import app.ui.handlers.FocusChangeListener;

public class ModuleItemBinder extends BaseItemBinder {
    public final BannerViewPager bannerPager;
    public final ModuleRvAdapter adapter;

    public ModuleItemBinder(ModuleRvAdapter adapter, BannerViewPager bannerPager) {
        this.adapter = adapter;
        this.bannerPager = bannerPager;
    }

    @Override
    public void bind(View item, Object data, int position) {
        MediaItemEntity entity = (MediaItemEntity) data;
        TextView tv_title = item.findViewById(R.id.tv_title);
        ImageView ic_cover = item.findViewById(R.id.ic_cover);

        Glide.with(adapter.getContext())
                .load(entity.image)
                .into(ic_cover);

        tv_title.setText(entity.name);

        // Fresh listeners are created on every bind, replacing those set when the view held an
        // earlier item.
        item.setOnFocusChangeListener(new FocusChangeListener(bannerPager));
        item.setOnClickListener(new ClickActionListener(this, entity));
    }
}
