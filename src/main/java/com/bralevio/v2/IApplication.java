package com.bralevio.v2;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bralevio.v2.model.UserEntity;
import com.bralevio.v2.utils.UserUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.activity.ActivityHolder;
import app.eventbus.log.AndroidEventLogger;
import config.ServerConfig;

public class IApplication extends Application {

    public static IApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the following initialisations can already reach the instance.
        instance = this;
        Utils.init(this);
        Hawk.init(this).build();
        ServerConfig.load();
        // Registered here, before any activity is created, so the first screen is tracked too.
        registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        try {
            EventBus.builder().logger(new AndroidEventLogger("EventBus")).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // the default bus exists already (it is a static that outlives one Application in a test run)
        }
    }

    /** The signed-in user's token, or null. */
    public String getToken() {
        UserEntity user = UserUtils.getCurrentUser();
        // null when nobody is signed in. A user without a token gives that token as it is.
        return user == null ? null : user.getToken();
    }
}
