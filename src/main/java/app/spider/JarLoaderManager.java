/*
 * Loads spider jars from the app's internal files "module" directory into DexClassLoaders, cached
 * by file name. A jar that is absent, or whose MD5 differs from the expected one, is downloaded
 * through TrdSpiderDownloader with a JarLoadTask that calls loadJarFile again with retry off;
 * until then the caller gets null. A newly created loader is warmed on a separate thread.
 */
package app.spider;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bralevio.v2.IApplication;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class JarLoaderManager {

    public static JarLoaderManager instance;
    /**
     * A cache hit returns at once, without checking the file or its checksum again.
     */
    public ConcurrentHashMap<String, DexClassLoader> loaders = new ConcurrentHashMap<>();

    public static JarLoaderManager getInstance() {
        if (instance == null) {
            synchronized (JarLoaderManager.class) {
                if (instance == null) instance = new JarLoaderManager();
            }
        }
        return instance;
    }

    /**
     * Retry is on here, so a missing or mismatched jar starts a download and this call returns
     * null.
     */
    public DexClassLoader loadJar(String fileName, String url, String md5) {
        return loadJarFile(fileName, url, md5, true);
    }

    public DexClassLoader loadJarFile(String fileName, String url, String md5, boolean retry) {
        DexClassLoader loader = loaders.get(fileName);
        if (loader != null) return loader;
        String directory = PathUtils.getInternalAppFilesPath() + "/module/";
        File destinationFile = new File(directory, fileName);
        if (destinationFile.exists()) {
            String fmd5 = FileUtils.getFileMD5ToString(destinationFile);
            // on a checksum mismatch the jar is fetched again and the file on disk is not loaded
            if (!TextUtils.isEmpty(md5) && (TextUtils.isEmpty(md5) || fmd5 == null || !fmd5.equalsIgnoreCase(md5))) {
                if (retry && !TextUtils.isEmpty(url)) {
                    JarLoadTask task = new JarLoadTask(this, fileName, url, md5, 0);
                    TrdSpiderDownloader.download(url, task);
                }
                return null;
            }
            String jarPath = destinationFile.getAbsolutePath();
            // Optimized dex goes to the app-private "dex" directory. The application's class
            // loader is the parent, so jar classes resolve app and platform classes through it.
            File dexFile = IApplication.instance.getDir("dex", Context.MODE_PRIVATE);
            loader = new DexClassLoader(jarPath, dexFile.getAbsolutePath(), null, IApplication.instance.getClassLoader());
            DexClassLoader created = loader;
            Thread thread = new Thread(() -> warmUp(created));
            thread.start();
            loaders.put(fileName, loader);
        } else if (retry && !TextUtils.isEmpty(url)) {
            JarLoadTask task = new JarLoadTask(this, fileName, url, md5, 1);
            TrdSpiderDownloader.download(url, task);
        }
        return loader;
    }

    /** Loads a new jar's spider Init class ahead of its first use; a jar without one is left as it is. */
    public static void warmUp(DexClassLoader loader) {
        try {
            loader.loadClass("com.github.catvod.spider.Init");
        } catch (ClassNotFoundException ignored) {
        }
    }
}
