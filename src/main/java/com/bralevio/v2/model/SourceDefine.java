package com.bralevio.v2.model;

/** a source definition; handed whole (as JSON) to module.jar */
public class SourceDefine {
    public String name;
    public String source;
    /**
     * JSON text parsed into ExtraEntity. The whole object goes to module.jar, so field names must
     * stay.
     */
    public String extra;
    public String jar;
    public String spiderApi;
    public FilterEntity filter;

    public static class FilterEntity {
        public boolean hasHomeFilter;
    }

    /** parsed from extra */
    public static class ExtraEntity {
        public String trdExt;
    }
}
