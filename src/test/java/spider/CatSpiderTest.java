/*
 * Tests SpiderLoader with a CatVod spider jar fetched from the backend, and FormatBridge's path,
 * filter, search and detail conversions for source keys. call passes a callback to a loader method
 * and returns what it received, read through list or data. The first test loads the demo3 spider
 * as configured. The second moves the jar into the third source definition and empties the
 * system-level spider settings before loading. The third checks FormatBridge with and without its
 * format class.
 */
package spider;

import static org.junit.Assert.*;
import static spider.Modules.call;

import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.spider.FormatBridge;
import app.spider.SpiderLoader;
import config.AppState;
import store.ConfigStore;
import testing.BackendRule;

/** A downloaded CatVod spider through SpiderLoader, its JSON through FormatBridge. */
@RunWith(RobolectricTestRunner.class)
public class CatSpiderTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() throws Exception {
        Modules.ready();
    }

    private static Object initContext(SpiderLoader loader) throws Exception {
        // Init comes from the downloaded jar, so it is reached through the loader's own class
        // loader and reflection; context() is static, hence the null target.
        return loader.classLoader.loadClass("com.github.catvod.spider.Init").getMethod("context").invoke(null);
    }

    @Test
    public void spiderFromTrdSpiderSearchesDetailsAndPlaysThroughFormatBridge() throws Exception {
        SpiderLoader loader = SpiderLoader.forKey("demo3");
        assertSame(IApplication.instance, initContext(loader)); // "v2": the Application field injected

        // The search result keeps the spider's key and path, and its image path is made absolute
        // against the backend URL.
        MediaItemEntity item = (MediaItemEntity) call(cb -> loader.mediaSearch("山海", cb)).list.get(0);
        assertEquals("demo3", item.source);
        assertEquals("m1", item.url);
        assertEquals(server.backend.url() + "/img/m1.jpg", item.image);

        MediaDetailEntity entity = (MediaDetailEntity) call(cb -> loader.mediaDetails("m1", cb)).data;
        assertEquals("演示综艺", entity.sourceName);
        // The details come from the same spider: source name "演示综艺" and a third play entry for
        // "m1-3".
        assertEquals("m1-3", entity.play.get(2).source);

        assertTrue(call(cb -> loader.play("m1-2", cb)).data instanceof MediaPlayEntity);
    }

    @Test
    public void spiderFromTheSourceJarRunsInitWithTheContext() throws Exception {
        SpiderEntity spiderConfig = AppState.getSpiderConfig();
        SystemConfig system = AppState.getSystemConfig();
        List<SourceDefine> sources = AppState.getSourceDefines();
        // The jar URL moves from the system config to the third source definition, and the
        // system-level spider and init type are emptied. All three objects are stored again, so
        // forKey reads the changed configuration.
        sources.get(2).jar = system.trdSpider;
        system.trdSpider = "";
        spiderConfig.trdInitType = "";
        ConfigStore.put("sourceDefine", sources);
        ConfigStore.put("systemConfig", system);
        ConfigStore.put("spiderConfig", spiderConfig);
        SpiderLoader loader = SpiderLoader.forKey("demo3");
        assertSame(IApplication.instance, initContext(loader)); // Init.init(Context)
        assertTrue(call(cb -> loader.play("m1-1", cb)).data instanceof MediaPlayEntity);
    }

    @Test
    public void formatBridgeGoesThroughDataFormat() throws Exception {
        String path = "/img/m1.jpg";
        // The backend URL is only prefixed for "demo3" with the flag set; with the flag off, or an
        // empty key, the path comes back unchanged.
        assertEquals(server.backend.url() + path, FormatBridge.fixPath("demo3", path, true));
        assertEquals(path, FormatBridge.fixPath("demo3", path, false));
        assertEquals(path, FormatBridge.fixPath("", path, true));

        String classes = "{\"class\":[{\"type_id\":\"1\",\"type_name\":\"电视剧\"},{\"type_id\":\"2\",\"type_name\":\"电影\"}]}";
        List<MediaFilterEntity.FilterItemEntity> filters = FormatBridge.fetchFilters("demo3", classes);
        // For demo3 a "推荐" entry comes first, moving the two classes down by one, so index 2 is
        // type_id "2". For "demo" the first entry is the first class itself.
        assertEquals("推荐", filters.get(0).name);
        assertEquals("2", filters.get(2).filter);
        assertEquals("电视剧", FormatBridge.fetchFilters("demo", classes).get(0).name);

        String raw = SpiderLoader.forKey("demo3").spider.searchContent("海", false);
        // The spider's raw JSON for "海" is filtered by the keyword "山", which leaves one hit,
        // "m1".
        SourceSearchUnion hits = FormatBridge.searchSource("demo3", raw, "山");
        assertEquals(1, hits.list.size());
        assertEquals("m1", hits.list.get(0).url);

        FormatBridge.formatClass = null; // no module loaded
        // Without a format class, fixPath returns the path unchanged and fetchDetails returns
        // null.
        assertEquals(path, FormatBridge.fixPath("demo3", path, true));
        assertEquals(null, FormatBridge.fetchDetails("demo3", raw));
    }
}
