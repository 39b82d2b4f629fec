package com.bralevio.v2.model;

import java.util.List;

/** detail JSON of a module or spider */
public class MediaDetailEntity {
    public String name;
    public String sourceName;
    public String actor;
    public String desc;
    public String html;
    public List<PlayListEntity> playList;
    /**
     * DetailPlayerView opens its episode chooser only when this is non-null, although the chooser
     * lists playList.
     */
    public List<PlayItemEntity> play;

    /** a play line (线路) */
    public static class PlayListEntity {
        public String name;
        public List<PlayItemEntity> list;
    }

    /** an episode */
    public static class PlayItemEntity {
        public String name;
        public String source;
    }
}
