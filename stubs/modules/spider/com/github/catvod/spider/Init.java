/*
 * Stand-in for a downloaded CatVod spider jar's Init (built by scripts/build-modules.sh): the app
 * gives it the Application, either into the singleton's Application field ("v2") or by init(Context);
 * its spiders fetch from the stand-in backend through the module's com.bralevio.trd.Init, which
 * scripts/build-modules.sh compiles into this jar too.
 */
package com.github.catvod.spider;

import android.app.Application;
import android.content.Context;

public class Init {
    private static final Init INSTANCE = new Init();
    private Application app;

    public static Init get() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.app = (Application) context.getApplicationContext();
    }

    public static Application context() {
        return INSTANCE.app;
    }
}
