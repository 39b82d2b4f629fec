/*
 * Tests AppState's lookups over ConfigStore. Source definitions follow whichever list was stored
 * last, and saveHistory keeps a newest-first history in which each name and source pair appears
 * once.
 */
package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.SourceDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import config.AppState;
import store.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static SourceDefine define(String source, String name) {
        SourceDefine define = new SourceDefine();
        define.source = source;
        define.name = name;
        return define;
    }

    private static HistoryEntity history(String name, String source) {
        HistoryEntity history = new HistoryEntity();
        history.name = name;
        history.source = source;
        return history;
    }

    @Test
    public void sourceDefinesFollowTheStoredList() {
        ConfigStore.put("sourceDefine", Arrays.asList(define("demo", "A"), define("demo2", "B")));
        assertEquals("B", AppState.getSourceDefine("demo2").name);
        // The second list replaces the first: "demo2" is gone, "demo" is renamed, and
        // AppState.sources shrinks to one entry instead of keeping old ones.
        ConfigStore.put("sourceDefine", Arrays.asList(define("demo", "A2")));
        assertNull(AppState.getSourceDefine("demo2"));
        assertEquals("A2", AppState.getSourceDefine("demo").name);
        assertEquals(1, AppState.sources.size());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeats() {
        AppState.saveHistory(history("a", "demo"));
        AppState.saveHistory(history("b", "demo"));
        // Trace: a/demo, then b/demo in front of it, then a/demo again moves to the front (a, b).
        // Then a/demo2, a different pair, is added in front, giving three entries.
        AppState.saveHistory(history("a", "demo"));
        AppState.saveHistory(history("a", "demo2"));
        List<HistoryEntity> list = ConfigStore.get("history", null);
        assertEquals(3, list.size());
        assertEquals("demo2", list.get(0).source);
        assertEquals("a", list.get(1).name);
        assertEquals("b", list.get(2).name);
    }
}
