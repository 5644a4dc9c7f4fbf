package com.appsflyer.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.appsflyer.MediationSdk;

/**
 * Keeps the game's activity and view for the ads, and starts the mediation SDK for that activity.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private Activity activity;
    private ViewGroup view;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ViewGroup view) {
        this.activity = activity;
        this.view = view;
        MediationSdk.initSdk(activity);
    }
}
