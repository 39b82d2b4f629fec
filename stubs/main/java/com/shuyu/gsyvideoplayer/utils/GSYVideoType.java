/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (the library is not served): the render type and
 * the screen show type, kept as static settings.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int renderType;
    private static int showType;

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
