/*
 * Holds headers as a name mapped to a list of HeaderValue objects, and turns them into a flat
 * name-to-string map the first time getHeaders is called, joining each list with commas and
 * caching the result. HeaderBuilder supplies a default map that holds only a User-Agent header,
 * taken from the http.agent system property after character replacement. equals and hashCode use
 * the source map, not the cache.
 */
package app.net.headers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LazyHeaders implements HeaderSource {
    public final Map<String, List<HeaderValue>> headers;
    public static final class HeaderBuilder {
        /**
         * Computed once, when the class is loaded, and shared by every builder.
         */
        public static final Map<String, List<HeaderValue>> DEFAULT_HEADERS = HeaderBuilder.getSanitizedUserAgent();
        /**
         * A new builder starts out pointing at the shared read-only default map, not at a copy of
         * it.
         */
        public Map<String, List<HeaderValue>> headers = HeaderBuilder.DEFAULT_HEADERS;

        private static Map<String, List<HeaderValue>> getSanitizedUserAgent() {
            // When the property is missing or empty, nothing is replaced and the returned map is
            // empty.
            String userAgent = System.getProperty("http.agent");
            if(!TextUtils.isEmpty(userAgent)) {
                int length = userAgent.length();
                StringBuilder builder = new StringBuilder(userAgent.length());
                int i;
                for(i = 0; i < length; ++i) {
                    char c = userAgent.charAt(i);
                    // Control characters other than tab, and non-ASCII characters, become '?'
                    if(c <= 31 && c != 9 || c >= 127) {
                        builder.append('?');
                    }
                    else {
                        builder.append(c);
                    }
                }

                userAgent = builder.toString();
            }

            HashMap<String, List<HeaderValue>> map = new HashMap<>(2);
            if(!TextUtils.isEmpty(userAgent)) {
                map.put("User-Agent", Collections.singletonList(new StringHeader(userAgent)));
            }

            return Collections.unmodifiableMap(map);
        }
    }
    public volatile Map<String, String> headerCache;

    public LazyHeaders(Map<String, List<HeaderValue>> headers) {
        super();
        // The stored map is a read-only view of the caller's map, not a copy of it.
        this.headers = Collections.unmodifiableMap(headers);
    }

    /**
     * Values that are null or empty are skipped, and a name whose joined string comes out empty is
     * left out of the result. Values "a" and "b" under one name give "a,b".
     */
    public final Map<String, String> buildHeaders() {
        HashMap<String, String> map = new HashMap<>();
        for(Map.Entry<String, List<HeaderValue>> entry : this.headers.entrySet()) {
            List<HeaderValue> values = entry.getValue();
            StringBuilder builder = new StringBuilder();
            int size = values.size();
            int i = 0;
            while(i < size) {
                String value = values.get(i).value();
                if(!TextUtils.isEmpty(value)) {
                    builder.append(value);
                    if(i != values.size() - 1) {
                        builder.append(',');
                    }
                }

                ++i;
            }

            String joined = builder.toString();
            if(!TextUtils.isEmpty(joined)) {
                map.put(entry.getKey(), joined);
            }
        }

        return map;
    }

    public boolean equals(Object obj) {
        return obj instanceof LazyHeaders ? this.headers.equals(((LazyHeaders)obj).headers) : false;
    }

    public Map<String, String> getHeaders() {
        // Double-checked locking: the volatile field lets other threads see a fully built map, and
        // the second check inside the lock stops a second build when two threads race past the
        // first check.
        if(this.headerCache == null) {
            synchronized(this) {
                if(this.headerCache == null) {
                    this.headerCache = Collections.unmodifiableMap(this.buildHeaders());
                }
            }
        }

        return this.headerCache;
    }

    public int hashCode() {
        return this.headers.hashCode();
    }

    public String toString() {
        return new StringBuilder("LazyHeaders{headers=").append(this.headers).append('}').toString();
    }

    public static final class StringHeader implements HeaderValue {
        @NonNull
        public final String value;

        public StringHeader(@NonNull String value) {
            super();
            this.value = value;
        }

        public boolean equals(Object obj) {
            return obj instanceof StringHeader ? this.value.equals(((StringHeader)obj).value) : false;
        }

        public int hashCode() {
            return this.value.hashCode();
        }

        public String toString() {
            return new StringBuilder("StringHeaderFactory{value='").append(this.value).append('\'').append('}')
                    .toString();
        }

        public String value() {
            return this.value;
        }
    }
}
