package com.bralevio.v2.activity;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.PathUtils;
import com.bralevio.v2.R;
import com.bralevio.v2.model.SourceDefine;
import com.bralevio.v2.model.SpiderEntity;
import com.bralevio.v2.model.SystemConfig;
import com.bralevio.v2.utils.AppZone;
import com.lib.net.NetClient;

import app.spider.SpiderConfigCallback;
import app.spider.SpiderInitializer;
import app.ui.handlers.LauncherActionRunnable;
import app.ui.handlers.LauncherConfigCallback;
import app.ui.handlers.LauncherSourceCallback;
import app.ui.handlers.LauncherSiteCallback;
import app.ui.handlers.MainSiteCallback;
import config.AppState;

/**
 * The splash: picks the API host (AppZone, off the main thread), then loads the system config, the
 * source definitions, the main site and the spider config. The home opens once all are in and the
 * splash delay is over; when that has not happened within START_TIMEOUT (server unreachable and
 * nothing stored) the connection error dialog shows.
 */
public class LauncherActivity extends AbstractActivity {
    public static final long SPLASH_DELAY = 2000L;
    public static final long START_TIMEOUT = 10000L;

    public boolean delayFinished;
    public boolean configLoaded;
    public boolean sourceLoaded;
    public boolean siteLoaded;
    public boolean spiderLoaded;
    public boolean started;
    /**
     * Kept in a field, so checkStart can cancel the timeout once the home opens.
     */
    public final LauncherActionRunnable errorTask = new LauncherActionRunnable(this, 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Both timers start together from onCreate: the 2000 ms splash delay and the 10000 ms
        // start timeout.
        handler.postDelayed(new LauncherActionRunnable(this, 0), SPLASH_DELAY);
        handler.postDelayed(errorTask, START_TIMEOUT);
        // Host selection runs off the main thread; the launch requests are then posted back to the
        // main handler.
        new Thread(() -> {
            AppZone.fetchHostList();
            handler.post(this::loadConfig);
        }, "host-select").start();
    }

    /** The launch requests, sent to the host AppZone chose (or the stored/default one). */
    public void loadConfig() {
        // The host thread can finish after the screen is gone. The requests are then not sent.
        if (!alive) {
            return;
        }
        NetClient.get("/system/config", null, new LauncherConfigCallback(this, context, SystemConfig.class));
        NetClient.get("/system/source", null, new LauncherSourceCallback(this, context, SourceDefine.class));
        NetClient.get("/system/site", null, new LauncherSiteCallback(this, context, String.class) {
            @Override
            public void onError(int code, String msg) {
                // no site url: as when the main site itself fails (a stored one lets the start go on)
                new MainSiteCallback(this, context, String.class).onError(code, msg);
            }
        });
        NetClient.get("/system/spider", null, new SpiderConfigCallback(context, SpiderEntity.class,
                () -> handler.post(() -> {
                    // the module jar is in: its Init takes the spider config before any module spider runs
                    SpiderInitializer.initTrd();
                    // Set only after initTrd, on the main thread, so the home never opens before
                    // the module spider is initialised.
                    spiderLoaded = true;
                    checkStart();
                }), PathUtils.getInternalAppFilesPath() + "/module/") {
            @Override
            public void onError(int code, String msg) {
                // as the other launch calls: a stored spider config lets the start go on
                if (AppState.getSpiderConfig() != null) {
                    // Without a stored spider config nothing runs. spiderLoaded stays false and
                    // the start waits for the timeout.
                    onReady.run();
                }
            }
        });
    }

    /** Opens the home once, when every flag is set. */
    public void checkStart() {
        // Every flag must be set. started keeps a late answer from opening the home a second time.
        if (started || !alive || !delayFinished || !configLoaded || !sourceLoaded || !siteLoaded || !spiderLoaded) {
            return;
        }
        started = true;
        // The timeout is cancelled before the home opens, so the error dialog cannot appear
        // afterwards.
        handler.removeCallbacks(errorTask);
        startActivity(new Intent(this, MainActivity.class));
        // Finished, so going back from the home does not return to the splash.
        finish();
    }
}
