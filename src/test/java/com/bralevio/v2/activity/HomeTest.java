/*
 * Drives MainActivity's home fragment on a TV-sized configuration against BackendRule. setUp
 * clears static spider and host-list state, points the host list at the backend's hosts.json,
 * saves one history entry and runs LauncherTest's launch. Each test then opens the home and checks
 * its rows and card clicks, the filter dialog, the menu entries, or whether the contribute dialog
 * appears depending on the paid state.
 */
package com.bralevio.v2.activity;

import static com.bralevio.v2.activity.LauncherTest.launch;
import static com.bralevio.v2.activity.LauncherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevio.v2.R;
import com.bralevio.v2.adapter.ModuleRvAdapter;
import com.bralevio.v2.fragment.MainMediaContainerFragment;
import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.AppZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.AppQrDialog;
import app.dialog.ContributeDialog;
import app.dialog.DeviceInfoDialog;
import app.dialog.LoginDialog;
import app.dialog.MediaFilterDialog;
import app.dialog.PublicQrDialog;
import app.dialog.SourceMenuDialog;
import app.dialog.UserInfoDialog;
import app.spider.JarLoaderManager;
import app.spider.SpiderProxy;
import app.spider.TrdSpiderDownloader;
import config.AppState;
import store.ConfigStore;
import testing.BackendRule;

/** The home's rows, filter and menu, and the purchase check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp-television-mdpi")
public class HomeTest {
    @Rule
    public BackendRule server = new BackendRule();
    MainActivity main;
    MainMediaContainerFragment home;

    @Before
    public void setUp() throws Exception {
        // These statics outlive a test, so they are reset before each launch.
        JarLoaderManager.instance = null;
        SpiderProxy.instances.clear();
        TrdSpiderDownloader.pendingUrls.clear();
        AppZone.urlIndex = 0;
        // A single host URL with the index at 0, so the host list is read from the backend.
        AppZone.urls = new String[]{server.backend.url() + "/files/hosts.json"};
        // The saved entry becomes the first card of the history row, which opens path m2.
        HistoryEntity seen = new HistoryEntity();
        seen.name = "人世间";
        seen.source = "demo";
        seen.url = "m2";
        AppState.saveHistory(seen);
        launch();
    }

    void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (MainMediaContainerFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * The row types in adapter order.
     */
    List<Integer> rowTypes() {
        List<Integer> types = new ArrayList<>();
        home.moduleAdapter.getData().forEach(m -> types.add(m.type));
        return types;
    }

    /** The cards of the row at position, laid out. */
    LinearLayout cards(int position) {
        // Idling lets the RecyclerView lay out first. A row that isn't laid out has no view
        // holder, and the call then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return home.binding.moduleRv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_cards);
    }

    /**
     * Each call takes the next recorded intent off the queue, so successive clicks are checked in
     * turn.
     */
    Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowsFillAndCardsOpenScreens() throws Exception {
        AppState.setPaid(true);
        openHome();
        // Six rows appear in the order listed below once the backend data has loaded.
        BackendRule.await(() -> home.moduleAdapter.getData().size() == 6);
        assertEquals(List.of(ModuleRvAdapter.BANNER, ModuleRvAdapter.HISTORY, ModuleRvAdapter.TELEPLAY,
                ModuleRvAdapter.MOVIE, ModuleRvAdapter.FUN, ModuleRvAdapter.CARTOON), rowTypes());
        // a teleplay card: its state shows on focus only; a click opens the detail
        View card = cards(2).getChildAt(0);
        View state = card.findViewById(R.id.tv_state);
        assertEquals(View.GONE, state.getVisibility());
        card.getOnFocusChangeListener().onFocusChange(card, true);
        assertEquals(View.VISIBLE, state.getVisibility());
        card.performClick();
        Intent detail = started();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("demo", detail.getStringExtra("source"));
        assertEquals("m1", detail.getStringExtra("path"));
        assertEquals("山海情", detail.getStringExtra("name"));
        // the history row: the stored media, then "查看更多" opening the history screen
        LinearLayout history = cards(1);
        history.getChildAt(0).performClick();
        assertEquals("m2", started().getStringExtra("path"));
        history.getChildAt(1).performClick();
        assertEquals(HistoryActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void filterChoiceListsFilteredMedia() throws Exception {
        AppState.setPaid(true);
        openHome();
        home.binding.iconView.performClick();
        MediaFilterDialog filter = (MediaFilterDialog) ShadowDialog.getLatestDialog();
        // The filter dialog loads four types, and choosing position 1 adds a FILTER row whose
        // items are listed in order.
        BackendRule.await(() -> filter.typeAdapter.getData().size() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        filter.binding.typeRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        BackendRule.await(() -> rowTypes().contains(ModuleRvAdapter.FILTER));
        List<String> names = new ArrayList<>();
        home.moduleAdapter.getData().get(rowTypes().indexOf(ModuleRvAdapter.FILTER)).items
                .forEach(m -> names.add(((MediaItemEntity) m).name));
        assertEquals(List.of("流浪地球2", "奥本海默"), names);
    }

    /**
     * Clicks the entry and returns the most recently shown dialog.
     */
    Dialog click(View entry) {
        entry.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuEntriesOpenTheirDialogs() throws Exception {
        AppState.setPaid(true);
        openHome();
        home.binding.tvMenuSearch.performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(click(home.binding.tvMenuSource) instanceof SourceMenuDialog);
        assertTrue(click(home.binding.tvMenuLogin) instanceof LoginDialog);
        assertTrue(click(home.binding.tvMenuDevice) instanceof DeviceInfoDialog);
        assertTrue(click(home.binding.tvMenuApp) instanceof AppQrDialog);
        assertTrue(click(home.binding.tvMenuPublic) instanceof PublicQrDialog);
        // With a user holding a token in ConfigStore, the same login entry opens the user info
        // dialog instead.
        UserEntity user = new UserEntity();
        user.setToken("t1");
        ConfigStore.put("user", user);
        assertTrue(click(home.binding.tvMenuLogin) instanceof UserInfoDialog);
    }

    @Test
    public void unpaidShowsContributeDialogPaidDoesNot() throws Exception {
        openHome();
        // When unpaid, the home shows a contribute dialog with source 1. The reset forgets it, so
        // the paid run is judged only by the dialogs it shows itself during five seconds of looper
        // time.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ContributeDialog);
        assertEquals(1, ((ContributeDialog) ShadowDialog.getLatestDialog()).source);
        ShadowDialog.reset();
        AppState.setPaid(true);
        openHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ContributeDialog);
    }
}
