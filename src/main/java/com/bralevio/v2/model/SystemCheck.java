/*
 * Holds no state of its own; it nests the system tip type, whose fields carry the tip's texts,
 * image, flags and target.
 */
package com.bralevio.v2.model;

public class SystemCheck {

    /** a system tip shown by SystemTipsDialog */
    public static class SystemInfoEntity {
        public String title;
        public String content;
        public String image;
        public String textLeft;
        public String textRight;
        public int btnFlag;
        public String target;
        public int flag;
    }
}
