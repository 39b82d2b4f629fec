package com.bralevio.v2;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.eventbus.log.AndroidEventLogger;

public class IApplication extends Application {

    public static IApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        try {
            EventBus.builder().logger(new AndroidEventLogger("EventBus")).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // the default bus exists already (it is a static that outlives one Application in a test run)
        }
    }
}
