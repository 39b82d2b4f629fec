/*
 * Holds catvod category JSON as a list of id and name pairs.
 */
package com.bralevio.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** catvod "class" JSON */
public class CatEntitys {

    public static class FilterTypeEntity {
        /**
         * Gson maps the JSON key "class", a Java keyword, onto this field.
         */
        @SerializedName("class")
        public List<ClassEntity> classX;

        public static class ClassEntity {
            public String type_id;
            public String type_name;
        }
    }
}
