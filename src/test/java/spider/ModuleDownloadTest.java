package spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testing.BackendRule.await;

import com.blankj.utilcode.util.FileIOUtils;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SpiderEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.jar.JarFile;

import app.spider.JarLoaderManager;
import app.spider.SpiderConfigCallback;
import app.spider.TrdSpiderDownloader;
import config.AppState;
import dalvik.system.DexClassLoader;
import store.ConfigStore;
import testing.BackendRule;

/** Jobs 1 and 2: the module and spider jars downloaded, checked and loaded. */
@RunWith(RobolectricTestRunner.class)
public class ModuleDownloadTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        Modules.reset();
    }

    private long fetches(String path) {
        return server.backend.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void moduleDownloadedWhenMissingOrNewerAndSpiderJarOncePerUrl() throws Exception {
        Modules.spiderConfig();
        assertEquals(1, AppState.getSpiderConfig().version);
        assertTrue(new File(Modules.dir(), "module.jar").exists());
        assertEquals(1, (int) ConfigStore.get("spiderVersion", 0));
        Modules.spiderConfig();
        assertEquals(1, fetches("/jar/module.jar"));
        ConfigStore.put("spiderVersion", 0);
        Modules.spiderConfig();
        assertEquals(2, fetches("/jar/module.jar"));

        String spec = AppState.getSpiderConfig().trdSpider;
        await(() -> new File(Modules.dir(), "spider.jar").exists() && TrdSpiderDownloader.pendingUrls.isEmpty());
        boolean[] ran = {false};
        TrdSpiderDownloader.download(spec, () -> ran[0] = true);
        assertTrue(ran[0]);
        assertEquals(1, fetches("/jar/spider.jar"));
        // a second request for the same url while one runs is dropped
        new File(Modules.dir(), "spider.jar").delete();
        TrdSpiderDownloader.download(spec, null);
        TrdSpiderDownloader.download(spec, null);
        await(() -> TrdSpiderDownloader.pendingUrls.isEmpty());
        assertEquals(2, fetches("/jar/spider.jar"));
    }

    @Test
    public void failedModuleDownloadFallsBackToTheBundledModule() throws Exception {
        SpiderEntity entity = new SpiderEntity();
        entity.version = 2;
        entity.url = server.backend.url() + "/jar/gone.jar";
        boolean[] ready = {false};
        new SpiderConfigCallback(IApplication.instance, SpiderEntity.class, () -> ready[0] = true, Modules.dir())
                .onSuccess(entity);
        await(() -> ready[0]);
        try (JarFile jar = new JarFile(new File(Modules.dir(), "module.jar"))) {
            assertNotNull(jar.getEntry("com/bralevio/trd/format/DataFormat.class"));
        }
        assertEquals(0, (int) ConfigStore.get("spiderVersion", 0));
    }

    @Test
    public void jarLoadedWhenItsMd5MatchesElseFetchedAndLoadedAfter() throws Exception {
        Modules.spiderConfig();
        String spec = AppState.getSpiderConfig().trdSpider;
        String md5 = spec.split(";md5;")[1];
        await(() -> new File(Modules.dir(), "spider.jar").exists() && TrdSpiderDownloader.pendingUrls.isEmpty());
        JarLoaderManager jars = JarLoaderManager.getInstance();
        DexClassLoader loader = jars.loadJar("spider.jar", spec, md5);
        assertSame(loader, jars.loadJar("spider.jar", spec, md5));
        assertNotNull(loader.loadClass("com.github.catvod.spider.Demo"));

        // a changed file is refused and fetched again, then loaded
        Modules.reset();
        FileIOUtils.writeFileFromString(new File(Modules.dir(), "spider.jar"), "broken");
        assertNull(JarLoaderManager.getInstance().loadJar("spider.jar", spec, md5));
        await(() -> JarLoaderManager.getInstance().loaders.containsKey("spider.jar"));
        assertNotNull(JarLoaderManager.getInstance().loaders.get("spider.jar").loadClass("com.github.catvod.spider.Init"));

        // a missing file is fetched, then loaded
        Modules.reset();
        new File(Modules.dir(), "spider.jar").delete();
        assertNull(JarLoaderManager.getInstance().loadJar("spider.jar", spec, md5));
        await(() -> JarLoaderManager.getInstance().loaders.containsKey("spider.jar"));
        assertEquals(3, fetches("/jar/spider.jar"));
    }
}
