package com.bralevio.v2.activity;

import android.os.Bundle;

import com.bralevio.v2.R;
import com.bralevio.v2.fragment.MainMediaContainerFragment;
import com.bralevio.v2.model.SystemCheck;
import com.bralevio.v2.utils.AppUpdater;
import com.lib.net.NetClient;

import app.callback.ResponseCallback;
import app.dialog.SystemTipsDialog;
import config.AppState;

/**
 * The home screen: hosts MainMediaContainerFragment. Being the screen that stays, it also shows what
 * the server has for the user at start: the update check and a system tip (GET /system/check, data
 * null when there is none).
 */
public class MainActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start. After a recreate the restored fragment is kept instead of a
        // second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new MainMediaContainerFragment())
                    .commitNow();
        }
        // The update check needs the system config and is skipped without it.
        if (AppState.getSystemConfig() != null) {
            AppUpdater.checkForUpdate(this, false);
        }
        NetClient.get("/system/check", null, new ResponseCallback<SystemCheck.SystemInfoEntity>(this, SystemCheck.SystemInfoEntity.class) {
            @Override
            public void onSuccess(SystemCheck.SystemInfoEntity info) {
                // null data means no tip. The answer can arrive after the screen is destroyed, and
                // then no dialog is shown.
                if (info != null && alive) {
                    new SystemTipsDialog(context, info).show();
                }
            }
        });
    }
}
