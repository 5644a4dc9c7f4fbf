package com.appsflyer.events;

/**
 * The user id from the game server's login reply; "" until then.
 */
public class SDKUtils {

    private static volatile String uid = "";

    public static String getUid() {
        return uid;
    }

    public static void setUid(String value) {
        uid = value == null ? "" : value;
    }
}
