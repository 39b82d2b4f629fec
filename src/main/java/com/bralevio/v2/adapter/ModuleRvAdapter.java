/*
 * Keeps the home screen's rows ordered by their type and redraws each row from scratch whenever it
 * is bound. putModule inserts, replaces or removes a row according to its type. convert shows a
 * banner row through BannerViewPager with ModuleItemBinder, or fills a horizontal strip with cards
 * built by card(). History and media items each get their own text, focus styling and click
 * action, and cards that open a title go through openDetail to the detail screen.
 */
package com.bralevio.v2.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevio.v2.R;
import com.bralevio.v2.activity.HistoryActivity;
import com.bralevio.v2.activity.MediaDetailActivity;
import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MediaItemEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.List;

import app.ui.list.FocusVisibilityListener;
import app.ui.list.ModuleItemBinder;

/**
 * The home's rows, in the order of their type: the banner, the filter results, the history row and
 * the teleplay/movie/fun/cartoon rows of cards.
 */
public class ModuleRvAdapter extends BaseQuickAdapter<ModuleRvAdapter.Module, BaseViewHolder> {
    /**
     * Row types double as sort keys: putModule places rows in ascending type order, so a banner
     * row comes first.
     */
    public static final int BANNER = 0;
    public static final int FILTER = 1;
    public static final int HISTORY = 2;
    /** TELEPLAY..CARTOON are FocusVisibilityListener kinds 0..3 plus TELEPLAY */
    public static final int TELEPLAY = 3;
    public static final int MOVIE = 4;
    public static final int FUN = 5;
    public static final int CARTOON = 6;
    /** the last card of the history row, opening the history screen */
    public static final String MORE = "查看更多";

    /** One row: MediaItemEntity items, or HistoryEntity items for HISTORY. */
    public static class Module {
        public final int type;
        public final String title;
        /**
         * Elements are checked one by one in card(): a HistoryEntity becomes a history card, and
         * anything else is cast to MediaItemEntity.
         */
        public final List<?> items;

        public Module(int type, String title, List<?> items) {
            this.type = type;
            this.title = title;
            this.items = items;
        }
    }

    public ModuleRvAdapter() {
        super(R.layout.item_module_row, null);
    }

    /** Puts a row in its place by type, replacing the row of that type; an empty one removes it. */
    public void putModule(Module module) {
        // Scans to the first row whose type is not below the new one. With types [0, 3, 5], a
        // type-4 row gives i = 2 with no match, so it is inserted there to give [0, 3, 4, 5]; an
        // empty type-3 row gives i = 1, a match, so that row is removed.
        List<Module> data = getData();
        int i = 0;
        while (i < data.size() && data.get(i).type < module.type) {
            i++;
        }
        boolean present = i < data.size() && data.get(i).type == module.type;
        // A null or empty list for a type that is not shown changes nothing.
        if (module.items == null || module.items.isEmpty()) {
            if (present) {
                removeAt(i);
            }
        } else if (present) {
            setData(i, module);
        } else {
            addData(i, module);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Module module) {
        TextView title = holder.getView(R.id.tv_module_title);
        BannerViewPager banner = holder.getView(R.id.banner);
        View cardsScroll = holder.getView(R.id.sv_cards);
        LinearLayout cards = holder.getView(R.id.ll_cards);
        boolean isBanner = module.type == BANNER;
        title.setVisibility(isBanner ? View.GONE : View.VISIBLE);
        banner.setVisibility(isBanner ? View.VISIBLE : View.GONE);
        cardsScroll.setVisibility(isBanner ? View.GONE : View.VISIBLE);
        // Holders are reused, so the banner animation is stopped and old cards are removed before
        // the row is drawn again.
        banner.stopAnim();
        cards.removeAllViews();
        if (isBanner) {
            // A banner row returns after starting its animation; it has no title text and no
            // cards.
            banner.setPageListener(R.layout.item_banner, module.items, new ModuleItemBinder(this, banner));
            banner.startAnim();
            return;
        }
        title.setText(module.title);
        // One card per item, added in list order; the strip is rebuilt on every bind.
        for (Object item : module.items) {
            cards.addView(card(cards, module.type, item));
        }
    }

    private View card(LinearLayout parent, int type, Object item) {
        View card = LayoutInflater.from(getContext()).inflate(R.layout.item_module_card, parent, false);
        ImageView cover = card.findViewById(R.id.ic_cover);
        TextView state = card.findViewById(R.id.tv_state);
        TextView name = card.findViewById(R.id.tv_name);
        TextView actor = card.findViewById(R.id.tv_actor);
        FocusVisibilityListener focus;
        // History cards load no cover image. The MORE card opens the history screen, and other
        // entries open the detail screen only when they have a url.
        if (item instanceof HistoryEntity) {
            HistoryEntity history = (HistoryEntity) item;
            state.setText(history.sourceName);
            name.setText(history.name);
            actor.setText(history.actor);
            focus = new FocusVisibilityListener(history, state, name, actor);
            if (MORE.equals(history.name)) {
                card.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), HistoryActivity.class)));
            } else if (!TextUtils.isEmpty(history.url)) {
                card.setOnClickListener(v -> openDetail(history.source, history.url, history.name));
            }
        } else {
            MediaItemEntity media = (MediaItemEntity) item;
            Glide.with(getContext()).load(media.image).into(cover);
            state.setText(media.state);
            name.setText(media.name);
            actor.setText(media.actor);
            // A FILTER row gives 1 - 3 = -2, which is clamped to kind 0, the same as TELEPLAY;
            // CARTOON gives 3.
            focus = new FocusVisibilityListener(state, media, name, actor, Math.max(type - TELEPLAY, 0));
            // items without a url open nothing, as on the banner
            if (!TextUtils.isEmpty(media.url)) {
                card.setOnClickListener(v -> openDetail(media.source, media.url, media.name));
            }
        }
        // Calling the listener with false right away gives the card its unfocused look before it
        // is ever focused.
        card.setOnFocusChangeListener(focus);
        focus.onFocusChange(card, false);
        return card;
    }

    /**
     * The detail screen receives the item's source, its url as the "path" extra, and its name.
     */
    private void openDetail(String source, String path, String name) {
        getContext().startActivity(new Intent(getContext(), MediaDetailActivity.class)
                .putExtra("source", source).putExtra("path", path).putExtra("name", name));
    }
}
