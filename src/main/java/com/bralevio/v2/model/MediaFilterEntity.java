/*
 * Only nests the filter item type, which holds an id, a filter value and a name.
 */
package com.bralevio.v2.model;

public class MediaFilterEntity {

    public static class FilterItemEntity {
        public String id;
        public String filter;
        public String name;
    }
}
