package app.spider;

import com.bralevio.v2.model.MediaItemEntity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of a module's banner() answer: the media shown as banner pages. */
public class BannerTypeToken extends TypeToken<List<MediaItemEntity>> {

    /**
     * Subclassing lets Gson read List<MediaItemEntity> from the generic superclass at runtime.
     */
    public BannerTypeToken(SpiderProxy proxy) {
    }
}
