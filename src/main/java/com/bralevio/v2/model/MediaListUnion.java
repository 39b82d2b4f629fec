package com.bralevio.v2.model;

import java.util.List;

/** one page of a list or search */
public class MediaListUnion {
    public List<MediaItemEntity> list;
    /**
     * False on the last page, and also when the key is missing.
     */
    public boolean hasMore;
}
