/*
 * Covers LazyHeaders: the default User-Agent taken from the http.agent system property, and header
 * maps built from lists of HeaderValue.
 */
package app.net.headers;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyHeadersTest {
    @Test
    public void userAgentIsSanitised() {
        String agent = System.setProperty("http.agent", "Box\u00e9\n\t1");
        try {
            List<HeaderValue> ua = LazyHeaders.HeaderBuilder.DEFAULT_HEADERS.get("User-Agent");
            assertEquals("Box??\t1", ua.get(0).value());
        } finally {
            if (agent == null) {
                System.clearProperty("http.agent");
            } else {
                System.setProperty("http.agent", agent);
            }
        }
    }

    @Test
    public void valuesAreJoinedAndCached() {
        // Values for a key are joined with commas and empty ones are dropped, so "a", "", "b"
        // gives "a,b", and a key whose values are all empty is left out. The backing map is read
        // at the first getHeaders, not at construction. From then on the same unmodifiable map is
        // returned, and later changes to the source map don't show.
        Map<String, List<HeaderValue>> map = new HashMap<>();
        map.put("Accept", Arrays.asList(s("a"), s(""), s("b")));
        map.put("Empty", Arrays.asList(s("")));
        LazyHeaders headers = new LazyHeaders(map);
        map.put("Late", Arrays.asList(s("x"))); // shows through before the first getHeaders
        Map<String, String> built = headers.getHeaders();
        assertEquals("a,b", built.get("Accept"));
        assertEquals("x", built.get("Late"));
        assertFalse(built.containsKey("Empty"));
        map.put("Later", Arrays.asList(s("y")));
        assertSame(built, headers.getHeaders());
        assertFalse(built.containsKey("Later"));
        assertThrows(UnsupportedOperationException.class, () -> built.put("k", "v"));
    }

    private static HeaderValue s(String v) {
        return new LazyHeaders.StringHeader(v);
    }
}
