package com.bralevio.v2.model;

/** a media card / search result */
public class MediaItemEntity {
    public String source;
    public String state;
    public String name;
    /**
     * The item's path in its source; an absent key leaves a field null.
     */
    public String url;
    public String image;
    public String actor;
}
