package config;

import com.blankj.utilcode.util.Utils;
import com.bralevio.v2.R;

import store.ConfigStore;

/** The API/web host and the app's ids sent to it. */
public class ServerConfig {
    /** Sent with payment and login requests (the local web page uses appId=10000 too). */
    public static int appId = 10000;
    /** Read by the login/logout code; the code shows no other value. */
    public static int flag = 0;
    /** The host AppZone chose (ConfigStore "projectHost"), else the R.string.server_host setting. */
    public static String host;

    /** Reads host again; IApplication calls it at start, and so must whoever stores a new "projectHost". */
    public static void load() {
        // The default is read from resources even when projectHost is stored; the stored value
        // wins only when it is present.
        host = ConfigStore.get("projectHost", Utils.getApp().getString(R.string.server_host));
    }
}
