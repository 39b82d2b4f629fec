/*
 * Read-only holder of one setting, named by fun, with its text and value options; the class has no
 * setters or constructor, so its fields start as null and 0.
 */
package com.bralevio.v2.model;

import java.util.List;

/** an entry of assets/playset.json */
public class DialogFunEntity {
    private String fun;
    private List<ListEntity> list;

    public String getFun() {
        return fun;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        private String text;
        private int value;

        public String getText() {
            return text;
        }

        public int getValue() {
            return value;
        }
    }
}
