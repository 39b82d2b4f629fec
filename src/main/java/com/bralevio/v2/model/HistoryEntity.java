package com.bralevio.v2.model;

/** a watched media; made from a MediaDetailEntity (same JSON names) */
public class HistoryEntity {
    public String name;
    public String sourceName;
    public String actor;
    public String source;
    /** the title's path in its source, as MediaDetailActivity's "path" extra */
    public String url;
    /**
     * Line and episode positions, counted from zero as in the detail screen's lists.
     */
    public int lineIndex;
    public int playIndex;
}
