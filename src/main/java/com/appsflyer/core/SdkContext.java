/*
 * A static holder shared by the SDK: the application set by init (null until then), a lazily
 * created main-looper handler, and a Facebook events logger that stays null until set.
 */
package com.appsflyer.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;

/**
 * Holds the application, the main-thread handler and the Facebook logger for the SDK.
 */
public class SdkContext {

    private static Application application;
    private static Handler handler;
    private static AppEventsLogger eventsLogger;

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }

    /**
     * Synchronized so that concurrent first calls still create only one handler; each task posted
     * through it, such as heartbeats and reconnects, runs on the main thread.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static AppEventsLogger getEventsLogger() {
        return eventsLogger;
    }

    public static void setEventsLogger(AppEventsLogger logger) {
        eventsLogger = logger;
    }
}
