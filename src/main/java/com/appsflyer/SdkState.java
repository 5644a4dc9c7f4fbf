package com.appsflyer;

/**
 * Whether the game's activity is in the foreground.
 */
public class SdkState {

    public static boolean resumed = false;
}
