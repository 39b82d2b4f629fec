package app.net.headers;

import java.util.Collections;
import java.util.Map;

public interface HeaderSource {
    /**
     * Built once, when the interface is initialised. It carries only the sanitised User-Agent
     * header, or no header at all.
     */
    public static final HeaderSource DEFAULT = createDefault();
    Map<String, String> getHeaders();

    static HeaderSource createDefault() {
        // An empty source is built and discarded; the lazy headers are returned
        new HeaderSource() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.emptyMap();
            }
        };
        LazyHeaders.HeaderBuilder builder = new LazyHeaders.HeaderBuilder();
        return new LazyHeaders(builder.headers);
    }
}
