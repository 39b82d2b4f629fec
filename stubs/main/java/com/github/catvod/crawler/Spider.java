/*
 * Stand-in for CatVod's Spider (not a published library: the app ships it): the base class the
 * downloaded spider jars extend. The app loads a spider class from the jar, casts it to Spider and
 * calls these; every answer is a JSON string.
 */
package com.github.catvod.crawler;

import android.content.Context;

import java.util.List;

public abstract class Spider {

    /** Called once after loading, with the source's extra setting ("" when it has none). */
    public abstract void init(Context context, String extend) throws Exception;

    public abstract String searchContent(String key, boolean quick) throws Exception;

    public abstract String detailContent(List<String> ids) throws Exception;

    public abstract String playerContent(String flag, String id, List<String> vipFlags) throws Exception;
}
