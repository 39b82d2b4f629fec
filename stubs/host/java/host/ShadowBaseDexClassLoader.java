package host;

import dalvik.system.BaseDexClassLoader;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric cannot open dex files (DexFile's natives are not implemented), so a DexClassLoader
 * finds nothing. This shadow makes BaseDexClassLoader (DexClassLoader, PathClassLoader,
 * InMemoryDexClassLoader's path variant) read plain JVM jars/dirs from dexPath instead.
 * Enable with @Config(shadows = ShadowBaseDexClassLoader.class) or
 * "shadows=host.ShadowBaseDexClassLoader" in robolectric.properties.
 */
@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
    private URLClassLoader jvmLoader;

    /** Every public path-based constructor ends up in this one (API 29+). */
    @Implementation
    protected void __constructor__(String dexPath, String librarySearchPath, ClassLoader parent,
            ClassLoader[] sharedLibraryLoaders, ClassLoader[] sharedLibraryLoadersAfter, boolean isTrusted) {
        List<URL> urls = new ArrayList<>();
        if (dexPath != null) {
            for (String p : dexPath.split(File.pathSeparator)) {
                if (p.isEmpty()) continue;
                try {
                    urls.add(new File(p).toURI().toURL());
                } catch (MalformedURLException e) {
                    throw new IllegalArgumentException(p, e);
                }
            }
        }
        // parent = the loader the app passed (Robolectric's sandbox loader), so plugin classes see Robolectric's Android
        jvmLoader = new URLClassLoader(urls.toArray(new URL[0]), parent);
    }

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        // Parent-first through loadClass here; Android's BaseDexClassLoader.findClass never asks
        // the parent, only its own paths.
        return jvmLoader.loadClass(name);
    }
}
