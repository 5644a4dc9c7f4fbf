package com.appsflyer;

import android.app.Application;

import messages.VerifyTokenMessage;

/**
 * The publishing SDK: its app key is the token that heartbeats carry.
 */
public class PublishSdk {

    public static void init(Application application, String appKey) {
        VerifyTokenMessage.appKey = appKey;
    }
}
