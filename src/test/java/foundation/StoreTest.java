package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.HistoryEntity;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
    public void configStoreKeepsTypesEntitiesAndListsUntilRemoved() {
        assertEquals(7, ConfigStore.get("renderType", 7).intValue());
        ConfigStore.put("renderType", 2);
        ConfigStore.put("speedPlay", 1.5f);
        ConfigStore.put("mediaCodec", true);
        ConfigStore.put("sourceDefine", Arrays.asList(define("demo", "A"), define("demo2", "B")));
        assertEquals(2, ConfigStore.get("renderType", 0).intValue());
        assertEquals(1.5f, ConfigStore.get("speedPlay", 1f), 0f);
        assertTrue(ConfigStore.get("mediaCodec", Boolean.FALSE));
        List<SourceDefine> list = ConfigStore.get("sourceDefine", new ArrayList<>());
        assertEquals("B", list.get(1).name);

        ConfigStore.remove("renderType");
        assertEquals(0, ConfigStore.get("renderType", 0).intValue());
    }

    @Test
    public void appStateDefaultsAndStoredValues() {
        assertNull(AppState.getSystemConfig());
        assertNull(AppState.getSourceDefine("demo"));
        assertEquals(0, AppState.getSkipStart());
        assertFalse(AppState.isAutoSource() || AppState.isAutoPlayer() || AppState.isPaid());

        ConfigStore.put("skipEnd", 35);
        ConfigStore.put("autoPlayer", Boolean.TRUE);
        AppState.setPaid(true);
        AppState.setPlayerType(2);
        assertEquals(35, AppState.getSkipEnd());
        assertTrue(AppState.isAutoPlayer() && AppState.isPaid());
        assertEquals(2, AppState.getPlayerType());
    }

    @Test
    public void sourceDefinesFollowTheStoredList() {
        ConfigStore.put("sourceDefine", Arrays.asList(define("demo", "A"), define("demo2", "B")));
        assertEquals("B", AppState.getSourceDefine("demo2").name);
        ConfigStore.put("sourceDefine", Arrays.asList(define("demo", "A2")));
        assertNull(AppState.getSourceDefine("demo2"));
        assertEquals("A2", AppState.getSourceDefine("demo").name);
        assertEquals(1, AppState.sources.size());
    }

    @Test
    public void historyIsNewestFirstWithoutRepeats() {
        AppState.saveHistory(history("a", "demo"));
        AppState.saveHistory(history("b", "demo"));
        AppState.saveHistory(history("a", "demo"));
        AppState.saveHistory(history("a", "demo2"));
        List<HistoryEntity> list = ConfigStore.get("history", null);
        assertEquals(3, list.size());
        assertEquals("demo2", list.get(0).source);
        assertEquals("a", list.get(1).name);
        assertEquals("b", list.get(2).name);
    }

    @Test
    public void userSignedInAndOut() {
        assertFalse(UserUtils.isLoggedIn());
        assertNull(IApplication.instance.getToken());
        UserEntity user = new UserEntity();
        user.setToken("tk1");
        ConfigStore.put("user", user);
        assertTrue(UserUtils.isLoggedIn());
        assertEquals("tk1", IApplication.instance.getToken());
        ConfigStore.remove("user");
        assertFalse(UserUtils.isLoggedIn());
    }
}
