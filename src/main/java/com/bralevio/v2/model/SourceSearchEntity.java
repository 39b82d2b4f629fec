package com.bralevio.v2.model;

/** an alternative-source search hit */
public class SourceSearchEntity {
    public String name;
    public String source;
    /**
     * The hit's path in that source, kept next to the source it came from.
     */
    public String url;
}
