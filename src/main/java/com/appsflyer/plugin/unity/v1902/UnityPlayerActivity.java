/*
 * Hosts a Unity player in an Android activity and passes each lifecycle, memory, configuration,
 * focus and input callback on to it, then reports lifecycle steps to the AppsFlyerPluginCore
 * singleton. onCreate builds the player and initializes the plugin core with it. Later callbacks
 * check mUnityPlayer for null before touching it, because the early-finish branch never creates a
 * player. Resume and pause also change the core's shared SDK resume flag and dispatch RESUME and
 * PAUSE events.
 */
package com.appsflyer.plugin.unity.v1902;

import util.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.unity3d.player.UnityPlayer;
import unity.UnityEventBridge;

/**
 * Unity Player Activity class
 */
public class UnityPlayerActivity extends Activity
{
    /**
     * Stays null unless onCreate takes the normal branch. It is also handed to the plugin core as
     * the view group its ad manager starts with.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Subclasses can override this to rewrite the command-line extra. The default returns it
     * unchanged, which is null when the extra is absent.
     */
    protected String updateUnityCommandLineArguments(String arguments) {
        return arguments;
    }
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Not the task root and brought to front: finish instead of starting another player
        if (!this.isTaskRoot() && (this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            this.finish();
        } else {
            // The extra is read, passed through the hook and written back into the intent before
            // the player is constructed.
            String arguments = this.updateUnityCommandLineArguments(this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, "")));
            this.getIntent().putExtra(StringDecoder.decode(new byte[]{}, ""), arguments);
            this.mUnityPlayer = new UnityPlayer(this);
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
            // Init must come before onActivityCreated, which starts billing on the core's side.
            AppsFlyerPluginCore.getInstance().init(this, new UnityEventBridge(), mUnityPlayer);
            AppsFlyerPluginCore.getInstance().onActivityCreated(this, bundle);
        }
    }

    protected void onNewIntent(Intent intent) {
        this.setIntent(intent);
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.newIntent(intent);
    }
    protected void onDestroy() {
        try {
            // Destroy is tried first, and quit is used only if destroy throws. Any exception in
            // the outer block is swallowed, so a throw here or in super.onDestroy skips the core's
            // billing teardown.
            if(mUnityPlayer != null)
            {
                try {
                    mUnityPlayer.destroy();
                } catch(Exception e) {
                    mUnityPlayer.quit();
                }
            }
            super.onDestroy();
            AppsFlyerPluginCore.getInstance().onActivityDestroyed(this);
        } catch (Exception e) {
        }
    }

    protected void onPause() {
        super.onPause();
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.pause();
        AppsFlyerPluginCore.getInstance().onActivityPaused(this);
    }

    protected void onResume() {
        super.onResume();
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.resume();
        // On its first resume only, the core also shows the splash over the window's content view.
        AppsFlyerPluginCore.getInstance().onActivityResumed(this);
    }

    protected void onStart() {
        super.onStart();
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.start();
        AppsFlyerPluginCore.getInstance().onActivityStarted(this);
    }

    protected void onStop() {
        super.onStop();
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.stop();
        AppsFlyerPluginCore.getInstance().onActivityStopped(this);
    }

    public void onLowMemory() {
        super.onLowMemory();
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level counts as low memory. Other trim levels reach only the
        // superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL && this.mUnityPlayer != null)
            this.mUnityPlayer.lowMemory();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.configurationChanged(configuration);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.mUnityPlayer != null)
            this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE key events go straight to the player. All other key events take normal
        // dispatch, which ends in onKeyDown and onKeyUp below.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE && this.mUnityPlayer != null ? this.mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
