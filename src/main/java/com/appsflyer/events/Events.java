/*
 * Builds one analytics message per event and hands it to SocketManager, which sends it at once or
 * queues it until the connection opens. The message carries the event name, a count of 1, the
 * debug flag as isTest, and user and device fields read at log time. Events logged before the
 * login reply therefore carry an empty uid.
 */
package com.appsflyer.events;

import android.app.Application;

import com.appsflyer.core.SdkContext;
import com.appsflyer.socket.SocketManager;

import java.util.HashMap;
import java.util.Map;

import app.deviceinfo.AppInfo;
import app.deviceinfo.SystemInfo;
import messages.VerifyTokenMessage;

/**
 * Analytics events: each goes to the game server as a VerifyTokenMessage, queued until the socket is open.
 */
public class Events {

    private static boolean logDebug = false;

    public static void init(Application application) {
        SdkContext.init(application);
    }

    public static void setLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static boolean isLogDebug() {
        return logDebug;
    }

    public static void log(String eventName, Map<String, Object> params) {
        VerifyTokenMessage message = new VerifyTokenMessage();
        message.data.eventName = eventName;
        message.data.eventCount = 1;
        message.data.isTest = logDebug;
        VerifyTokenMessage.UserInfo userInfo = message.data.userInfo;
        userInfo.uid = SDKUtils.getUid();
        userInfo.deviceModel = SystemInfo.getModel();
        userInfo.osVersion = AppInfo.getSystemVersion();
        userInfo.brand = SystemInfo.getManufacturer();
        userInfo.language = AppInfo.getLocaleLanguage();
        // Each param value is stored as its String.valueOf text, so a null value becomes "null"
        // and a float revenue of 0.5 becomes "0.5". A null params map leaves extras empty.
        userInfo.extras = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                userInfo.extras.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        SocketManager.getInstance().send(message);
    }

    /**
     * The pidType argument becomes the event name, and revenue is stored as text like the other
     * params.
     */
    public static void logAd(String network, String adType, String unitId, String placement, String pidType, float revenue) {
        Map<String, Object> params = new HashMap<>();
        params.put("network", network);
        params.put("adType", adType);
        params.put("unitId", unitId);
        params.put("placement", placement);
        params.put("revenue", revenue);
        log(pidType, params);
    }
}
