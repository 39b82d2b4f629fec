/*
 * Tests how the spider config and the jars it names are downloaded, checked and loaded, against
 * the backend that BackendRule starts for each test. Each test starts with Modules.reset, because
 * the loaders, proxies and pending downloads kept in statics would otherwise carry over from an
 * earlier test. Downloads are counted from the backend's request log, so each count is the running
 * total within one test. Results are polled with await, which also runs callbacks posted to the
 * main looper.
 */
package spider;

import static org.junit.Assert.*;
import static testing.BackendRule.await;

import com.blankj.utilcode.util.FileIOUtils;
import com.bralevio.v2.IApplication;
import com.bralevio.v2.model.SpiderEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.jar.JarFile;

import app.spider.JarLoaderManager;
import app.spider.SpiderConfigCallback;
import app.spider.TrdSpiderDownloader;
import config.AppState;
import dalvik.system.DexClassLoader;
import store.ConfigStore;
import testing.BackendRule;

/** The module and spider jars downloaded, checked and loaded. */
@RunWith(RobolectricTestRunner.class)
public class ModuleDownloadTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        Modules.reset();
    }

    /**
     * Counts every request for the path since this test's backend started, so the asserted numbers
     * grow as the test goes on.
     */
    private long fetches(String path) {
        return server.backend.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void moduleDownloadedWhenMissingOrNewerAndSpiderJarOncePerUrl() throws Exception {
        // The first config run downloads module.jar and stores its version 1 as spiderVersion.
        Modules.spiderConfig();
        assertEquals(1, AppState.getSpiderConfig().version);
        assertTrue(Modules.file("module.jar").exists());
        assertEquals(1, (int) ConfigStore.get("spiderVersion", 0));
        // The same version again leaves the jar alone, so the count stays at 1.
        Modules.spiderConfig();
        assertEquals(1, fetches("/jar/module.jar"));
        // Dropping the stored version to 0 makes the config's version 1 look newer, which triggers
        // a second download.
        ConfigStore.put("spiderVersion", 0);
        Modules.spiderConfig();
        assertEquals(2, fetches("/jar/module.jar"));

        String spec = AppState.getSpiderConfig().trdSpider;
        Modules.spiderJar();
        boolean[] ran = {false};
        // spider.jar is already on disk, so the callback has run by the time download returns, and
        // the count stays at 1.
        TrdSpiderDownloader.download(spec, () -> ran[0] = true);
        assertTrue(ran[0]);
        assertEquals(1, fetches("/jar/spider.jar"));
        // a second request for the same url while one runs is dropped
        Modules.file("spider.jar").delete();
        TrdSpiderDownloader.download(spec, null);
        TrdSpiderDownloader.download(spec, null);
        await(() -> TrdSpiderDownloader.pendingUrls.isEmpty());
        assertEquals(2, fetches("/jar/spider.jar"));
    }

    @Test
    public void failedModuleDownloadFallsBackToTheBundledModule() throws Exception {
        // Points the config at gone.jar with version 2; the test expects the bundled module to be
        // used and onReady still to fire.
        SpiderEntity entity = new SpiderEntity();
        entity.version = 2;
        entity.url = server.backend.url() + "/jar/gone.jar";
        boolean[] ready = {false};
        new SpiderConfigCallback(IApplication.instance, SpiderEntity.class, () -> ready[0] = true, Modules.dir())
                .onSuccess(entity);
        await(() -> ready[0]);
        try (JarFile jar = new JarFile(Modules.file("module.jar"))) {
            assertNotNull(jar.getEntry("com/bralevio/trd/format/DataFormat.class"));
        }
        // spiderVersion stays 0, so a later config with a higher version tries the download again.
        assertEquals(0, (int) ConfigStore.get("spiderVersion", 0));
    }

    @Test
    public void jarLoadedWhenItsMd5MatchesElseFetchedAndLoadedAfter() throws Exception {
        Modules.spiderConfig();
        String spec = AppState.getSpiderConfig().trdSpider;
        // The md5 is the text after ";md5;" in the trdSpider spec; for "u;md5;abc" it is "abc".
        String md5 = spec.split(";md5;")[1];
        Modules.spiderJar();
        DexClassLoader loader = JarLoaderManager.getInstance().loadJar("spider.jar", spec, md5);
        // A second load of the same name returns the same loader instance.
        assertSame(loader, JarLoaderManager.getInstance().loadJar("spider.jar", spec, md5));
        assertNotNull(loader.loadClass("com.github.catvod.spider.Demo"));

        // a changed file is refused and fetched again, then loaded
        Modules.reset();
        // The file's contents no longer match the md5, so loadJar returns null and fetches the jar
        // again.
        FileIOUtils.writeFileFromString(Modules.file("spider.jar"), "broken");
        assertNull(JarLoaderManager.getInstance().loadJar("spider.jar", spec, md5));
        await(() -> JarLoaderManager.getInstance().loaders.containsKey("spider.jar"));
        assertNotNull(JarLoaderManager.getInstance().loaders.get("spider.jar").loadClass("com.github.catvod.spider.Init"));

        // a missing file is fetched, then loaded
        Modules.reset();
        Modules.file("spider.jar").delete();
        assertNull(JarLoaderManager.getInstance().loadJar("spider.jar", spec, md5));
        await(() -> JarLoaderManager.getInstance().loaders.containsKey("spider.jar"));
        // Three fetches: the first from spiderConfig, then one after the mismatch and one for the
        // missing file.
        assertEquals(3, fetches("/jar/spider.jar"));
    }
}
