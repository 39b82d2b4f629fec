/*
 * Calls the demo module spider through SpiderProxy and checks the parsed results the backend's
 * data produces. Modules.ready runs before each test, so configs, both jars and FormatBridge are
 * in place first. Every call goes through Modules.call, which waits for the delivery and asserts
 * it came on the main thread. The second test checks that a failing call, and a source without a
 * module spider, deliver empty results instead of errors.
 */
package spider;

import static org.junit.Assert.*;
import static spider.Modules.call;

import com.bralevio.v2.model.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.spider.SpiderProxy;
import testing.BackendRule;

/** A module spider (com.bralevio.trd.spider.DEMO) called through SpiderProxy. */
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
        // supportsMethod separates what the demo spider implements (trdLogin) from what it does
        // not (homeContent).
        assertTrue(demo.supportsMethod("trdLogin"));
        assertFalse(demo.supportsMethod("homeContent"));

        // Asks for page 1 of teleplay, filtered by area and ordered by year; the result comes back
        // in list, not data.
        List<?> list = call(cb -> demo.list("teleplay", "内地", "", "year", "", "", 1, cb)).list;
        MediaItemEntity first = (MediaItemEntity) list.get(0);
        assertEquals(2, list.size());
        assertEquals("人世间", first.name);
        assertEquals("demo", first.source);
        // The image is expected as a full URL on this test's backend host.
        assertEquals(server.backend.url() + "/img/m2.jpg", first.image);
        assertEquals(2, call(cb -> demo.mediaSearch(1, "海", cb)).list.size());

        // A detail comes back in data; the third episode of the first play list has the source
        // "m1-3" that play takes next.
        MediaDetailEntity detail = (MediaDetailEntity) call(cb -> demo.mediaDetails("m1", cb)).data;
        assertEquals("山海情", detail.name);
        assertEquals("演示影视", detail.sourceName);
        assertEquals("m1-3", detail.playList.get(0).list.get(2).source);
        assertTrue(call(cb -> demo.play("m1-3", cb)).data instanceof MediaPlayEntity);
        assertTrue(call(demo::cartoon).data instanceof MediaSeriesEntity);
        // The fifth filter group is expected to be the area filter.
        assertEquals("area", ((MediaFilterEntity.FilterItemEntity) call(demo::filter).list.get(4)).filter);
        assertEquals("流浪地球2", ((MediaItemEntity) call(demo::banner).list.get(1)).name);
        assertTrue(call(demo::trdLogin).data instanceof TrdLoginEntity);
    }

    @Test
    public void aFailingOrMissingCallDeliversTheEmptyResult() throws Exception {
        // The demo spider has no detail for m9, so the call still delivers, with data null.
        assertNull(call(cb -> SpiderProxy.getInstance("demo").mediaDetails("m9", cb)).data);

        // demo3 has no module spider: the list is empty, the row null
        SpiderProxy none = SpiderProxy.getInstance("demo3");
        // No module spider class is found for demo3, yet every call still answers with an empty
        // result.
        assertNull(none.spiderClass);
        Modules.Result list = call(cb -> none.list("movie", "", "", "", "", "", 1, cb));
        assertNull(list.list);
        assertFalse(list.hasMore);
        assertNull(call(none::teleplay).data);
    }
}
