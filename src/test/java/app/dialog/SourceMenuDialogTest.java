package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralevio.v2.model.MainSiteEntity;
import com.bralevio.v2.model.SourceConfig;
import com.bralevio.v2.model.SourceDefine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppState;
import store.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class SourceMenuDialogTest {

    private static SourceConfig site(String source) {
        SourceConfig site = new SourceConfig();
        site.source = source;
        return site;
    }

    @Test
    public void listsTheSourcesMarksTheCurrentAndAChoiceBecomesTheDefault() {
        MainSiteEntity mainSite = new MainSiteEntity();
        mainSite.sites = List.of(site("demo"), site("demo2"));
        ConfigStore.put("mainSite", mainSite);
        ConfigStore.put("userSite", new ArrayList<>(List.of(site("mine"))));
        ConfigStore.put("defaultSource", site("demo"));
        SourceDefine define = new SourceDefine();
        define.source = "demo";
        define.name = "演示影视";
        ConfigStore.put("sourceDefine", List.of(define));

        SourceMenuDialog dialog = new SourceMenuDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, dialog.adapter.getItemCount());
        assertEquals(1, dialog.adapter.selectedPosition);
        View current = dialog.binding.filterSourceRv.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(current.isSelected());
        assertTrue(current.hasFocus());
        assertEquals("演示影视", ((TextView) current).getText().toString());

        dialog.binding.filterSourceRv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("demo2", AppState.getDefaultSource().source);
        assertFalse(dialog.isShowing());
    }
}
