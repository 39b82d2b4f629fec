package com.bralevio.v2.model;

import java.util.List;

/** a home section (teleplay/movie/fun/cartoon): its cards */
public class MediaSeriesEntity {
    /**
     * Null, not empty, when the section JSON has no "list" key.
     */
    public List<MediaItemEntity> list;
}
