/*
 * Two message payloads: a search (source, key) and a site refresh (lite check flag, URL).
 */
package com.bralevio.v2.model;

/** payloads of web/websocket messages */
public class WebData {

    public static class SearchData {
        public String source;
        public String key;
    }

    public static class SiteRefreshData {
        public boolean checkLiteSource;
        public String url;
    }
}
