package spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralevio.v2.model.MediaDetailEntity;
import com.bralevio.v2.model.MediaFilterEntity;
import com.bralevio.v2.model.MediaItemEntity;
import com.bralevio.v2.model.MediaPlayEntity;
import com.bralevio.v2.model.MediaSeriesEntity;
import com.bralevio.v2.model.TrdLoginEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.spider.SpiderProxy;
import testing.BackendRule;

/** Job 3: a module spider (com.bralevio.trd.spider.DEMO) called through SpiderProxy. */
@RunWith(RobolectricTestRunner.class)
public class ModuleSpiderTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() throws Exception {
        Modules.ready();
    }

    @Test
    public void eachCallDeliversItsParsedResultOnTheMainThread() throws Exception {
        SpiderProxy demo = SpiderProxy.getInstance("demo");
        assertTrue(demo.supportsMethod("trdLogin"));
        assertFalse(demo.supportsMethod("homeContent"));

        Modules.Result list = new Modules.Result();
        demo.list("teleplay", "内地", "", "year", "", "", 1, list);
        MediaItemEntity first = (MediaItemEntity) list.await().list.get(0);
        assertEquals(2, list.list.size());
        assertEquals("人世间", first.name);
        assertEquals("demo", first.source);
        assertEquals(server.backend.url() + "/img/m2.jpg", first.image);

        Modules.Result search = new Modules.Result();
        demo.mediaSearch(1, "海", search);
        assertEquals(2, search.await().list.size());

        Modules.Result detail = new Modules.Result();
        demo.mediaDetails("m1", detail);
        MediaDetailEntity entity = (MediaDetailEntity) detail.await().data;
        assertEquals("山海情", entity.name);
        assertEquals("演示影视", entity.sourceName);
        assertEquals("m1-3", entity.playList.get(0).list.get(2).source);

        Modules.Result play = new Modules.Result();
        demo.play("m1-3", play);
        assertTrue(play.await().data instanceof MediaPlayEntity);

        Modules.Result row = new Modules.Result();
        demo.cartoon(row);
        assertTrue(row.await().data instanceof MediaSeriesEntity);

        Modules.Result filter = new Modules.Result();
        demo.filter(filter);
        MediaFilterEntity.FilterItemEntity item = (MediaFilterEntity.FilterItemEntity) filter.await().list.get(4);
        assertEquals("area", item.filter);

        Modules.Result banner = new Modules.Result();
        demo.banner(banner);
        assertEquals("流浪地球2", ((MediaItemEntity) banner.await().list.get(1)).name);

        Modules.Result login = new Modules.Result();
        demo.trdLogin(login);
        assertTrue(login.await().data instanceof TrdLoginEntity);
    }

    @Test
    public void aFailingOrMissingCallDeliversTheEmptyResult() throws Exception {
        Modules.Result detail = new Modules.Result();
        SpiderProxy.getInstance("demo").mediaDetails("m9", detail);
        assertNull(detail.await().data);

        // demo3 has no module spider: the list is empty, the row null
        SpiderProxy none = SpiderProxy.getInstance("demo3");
        assertNull(none.spiderClass);
        Modules.Result list = new Modules.Result();
        none.list("movie", "", "", "", "", "", 1, list);
        assertNull(list.await().list);
        assertFalse(list.hasMore);
        Modules.Result row = new Modules.Result();
        none.teleplay(row);
        assertNull(row.await().data);
    }
}
