package app.spider;

import com.bralevio.v2.model.MediaFilterEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of a module's filter() answer: its filter items. */
public class FilterTypeToken extends TypeToken<List<MediaFilterEntity.FilterItemEntity>> {

    /**
     * Subclassing lets Gson read the filter item list type from the generic superclass at runtime.
     */
    public FilterTypeToken(SpiderProxy proxy) {
    }
}
