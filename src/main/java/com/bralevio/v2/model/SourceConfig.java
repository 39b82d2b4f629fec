package com.bralevio.v2.model;

/** a site entry */
public class SourceConfig {
    /**
     * The only field read from a site entry; Gson skips the other keys.
     */
    public String source;
}
