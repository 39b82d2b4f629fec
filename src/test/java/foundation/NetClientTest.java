/*
 * Tests NetClient's get, post and request helpers against the backend rule through Recorder, a
 * ResponseCallback that stores whatever each callback receives. Every success callback sets code
 * to 0 and onError sets the error code, so await can wait for code to become non-null whichever
 * path runs. The cases cover a single object, a paged list, a raw body, an error status, a stopped
 * server, and the token of a stored user.
 */
package foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.BackendRule.await;

import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.model.UserEntity;
import com.lib.net.NetClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ResponseCallback;
import store.ConfigStore;
import testing.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class NetClientTest {
    @Rule
    public BackendRule server = new BackendRule();

    /** Records what NetClient hands over; done once anything arrived. */
    static class Recorder<T> extends ResponseCallback<T> {
        T data;
        List<T> list;
        boolean hasMore;
        String body;
        Integer code;
        /**
         * Null until a callback runs; await depends on that.
         */
        String msg;

        Recorder(Class<T> type) {
            super(RuntimeEnvironment.getApplication(), type);
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            // 0 marks that a success callback ran.
            code = 0;
        }

        @Override
        public void onListSuccess(List<T> list, boolean hasMore) {
            this.list = list;
            this.hasMore = hasMore;
            code = 0;
        }

        @Override
        public void onResponse(String body, int id) {
            this.body = body;
            code = 0;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        Recorder<T> await() throws InterruptedException {
            // Polls until some callback has set code, whether it reported success or an error.
            BackendRule.await(() -> code != null);
            return this;
        }
    }

    @Test
    public void anObjectComesToOnSuccess() throws Exception {
        Recorder<SystemConfig> cb = new Recorder<>(SystemConfig.class);
        NetClient.get("/system/config", null, cb);
        cb.await();
        assertTrue(cb.data.checkPay);
        assertEquals(server.backend.url() + "/view/app", cb.data.appLink);
    }

    @Test
    public void aListComesPagedWithHasMore() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("size", "2");
        Recorder<SourceDefine> first = new Recorder<>(SourceDefine.class);
        NetClient.get("/system/source", params, first);
        params.put("page", "2");
        Recorder<SourceDefine> last = new Recorder<>(SourceDefine.class);
        // Both requests are sent before either is awaited. With size 2, page 1 holds demo and
        // demo2 and says more follow; page 2 starts with demo3 and ends the list.
        NetClient.post("/system/source", params, last);
        first.await();
        last.await();
        assertEquals(2, first.list.size());
        assertEquals("demo2", first.list.get(1).source);
        assertTrue(first.hasMore);
        assertEquals("demo3", last.list.get(0).source);
        assertFalse(last.hasMore);
    }

    @Test
    public void anErrorCodeComesToOnError() throws Exception {
        Recorder<SystemConfig> cb = new Recorder<>(SystemConfig.class);
        NetClient.get("/no/such/path", null, cb);
        // An unknown path reaches onError with status 404 and the server's message, and onSuccess
        // never runs.
        assertEquals(404, cb.await().code.intValue());
        assertEquals("no such path: /no/such/path", cb.msg);
        assertNull(cb.data);
    }

    @Test
    public void requestHandsOverTheRawBodyOfAFullUrl() throws Exception {
        Recorder<String> cb = new Recorder<>(String.class);
        // request takes a full URL instead of a path, and passes the body unparsed to onResponse.
        NetClient.request(server.backend.url() + "/files/main-site.json", null, cb);
        assertTrue(cb.await().body.startsWith("{\"sites\""));
    }

    @Test
    public void aServerThatIsDownGivesOnError() throws Exception {
        // With the backend stopped the connection fails, and onError receives
        // ResponseCallback.FAILED.
        server.backend.stop();
        Recorder<SystemConfig> cb = new Recorder<>(SystemConfig.class);
        NetClient.get("/system/config", null, cb);
        assertEquals(ResponseCallback.FAILED, cb.await().code.intValue());
    }

    @Test
    public void theSignedInUsersTokenIsSent() throws Exception {
        Recorder<SystemConfig> out = new Recorder<>(SystemConfig.class);
        NetClient.get("/system/config", null, out);
        // Awaited before the user is stored, so this request is first in the recorded list and
        // carries no token.
        out.await();
        UserEntity user = new UserEntity();
        user.setToken("tk1");
        // Once a user with a token is stored, the next request carries "tk1".
        ConfigStore.put("user", user);
        Recorder<SystemConfig> in = new Recorder<>(SystemConfig.class);
        NetClient.get("/system/config", null, in);
        in.await();
        assertNull(server.backend.requests.get(0).token);
        assertEquals("tk1", server.backend.requests.get(1).token);
    }
}
