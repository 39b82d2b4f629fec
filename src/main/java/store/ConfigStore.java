package store;

import com.orhanobut.hawk.Hawk;

/**
 * The app's key-value store: typed values, entities and lists, kept by Hawk
 * (IApplication builds it in onCreate).
 */
public class ConfigStore {

    /**
     * Returns defaultValue when the key is absent; a stored value of another type fails with
     * ClassCastException where the caller assigns it.
     */
    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static void put(String key, Object value) {
        Hawk.put(key, value);
    }

    public static void remove(String key) {
        Hawk.delete(key);
    }
}
