package com.appsflyer;

import android.app.Application;

import app.deviceinfo.AppInfo;

/**
 * The game's application: starts the SDK.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.init(this, AppInfo.isDebug(this));
    }
}
