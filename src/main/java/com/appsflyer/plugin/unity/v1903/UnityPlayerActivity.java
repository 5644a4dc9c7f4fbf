/*
 * Hosts a Unity player in an Android activity and registers itself as the player's lifecycle
 * listener, so the player can call back when it unloads or quits. Lifecycle, memory,
 * configuration, focus and input callbacks are passed on to the player when it exists. Create,
 * resume, pause, start, stop and destroy are also reported to the AppsFlyerPluginCore singleton.
 * onCreate must take its normal branch for any of the player calls to run, since mUnityPlayer
 * otherwise stays null.
 */
package com.appsflyer.plugin.unity.v1903;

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
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import unity.UnityEventBridge;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    protected UnityPlayer mUnityPlayer;

    /**
     * Overriding this lets a subclass rewrite the command-line extra before the player reads it
     * from the intent. The default returns it unchanged, null included.
     */
    protected String updateUnityCommandLineArguments(String arguments) {
        return arguments;
    }

    // Setup activity layout
    protected void onCreate(Bundle bundle) {
        // This has to precede super.onCreate and setContentView, because window features cannot be
        // requested once content exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Not the task root and brought to front: finish instead of starting another player
        if (!this.isTaskRoot() && (this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            this.finish();
        } else {
            String arguments = this.updateUnityCommandLineArguments(this.getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, "")));
            this.getIntent().putExtra(StringDecoder.decode(new byte[]{}, ""), arguments);
            // The second argument registers this activity as the lifecycle listener, which is how
            // onUnityPlayerUnloaded and onUnityPlayerQuitted get called.
            this.mUnityPlayer = new UnityPlayer(this, this);
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
            // The player is passed as the view group the core's ad manager is initialized with.
            // Billing starts on the next line, so init must come first.
            AppsFlyerPluginCore.getInstance().init(this, new UnityEventBridge(), mUnityPlayer);
            AppsFlyerPluginCore.getInstance().onActivityCreated(this, bundle);
        }
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Passing true moves the whole task back regardless of which activity is at its root. The
        // activity stays alive.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Ends this app's own process at once. No further lifecycle callbacks run, so the plugin
        // core is not told about destruction.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // When Unity player unloaded move task to background
    // When Unity player quited kill the process.

    @Override
    protected void onNewIntent(Intent intent) {
        this.setIntent(intent);
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.newIntent(intent);
        }
    }

    @Override protected void onDestroy()
    {
        // Unlike a quit fallback, a throw from destroy goes straight to the empty catch.
        // super.onDestroy and the core's billing teardown are then skipped.
        try {
            if(mUnityPlayer != null)
                mUnityPlayer.destroy();
            super.onDestroy();
            AppsFlyerPluginCore.getInstance().onActivityDestroyed(this);
        } catch (Exception e) {
        }
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.pause();
        }
        AppsFlyerPluginCore.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStart() {
        // The player is not started here. The core's onActivityStarted and onActivityStopped have
        // empty bodies, so these calls currently do nothing.
        super.onStart();
        AppsFlyerPluginCore.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppsFlyerPluginCore.getInstance().onActivityStopped(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.resume();
        }
        // On its first resume only, the core shows the splash over the content view. It also marks
        // the SDK resumed and dispatches RESUME.
        AppsFlyerPluginCore.getInstance().onActivityResumed(this);
    }


    // Low Memory Unity
    public void onLowMemory()
    {
        super.onLowMemory();
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.lowMemory();
        }
    }

    // Trim Memory Unity
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is mapped to the player's lowMemory. Every other level
        // is handled by the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL && this.mUnityPlayer != null) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.configurationChanged(configuration);
        }
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (this.mUnityPlayer != null) {
            this.mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events skip normal dispatch. Other key events pass through it and
        // end in onKeyDown or onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && this.mUnityPlayer != null) {
            return this.mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Whatever injectEvent returns is given to the framework as whether the event was handled.
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
            return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onTouchEvent(MotionEvent event) {
            return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
            return mUnityPlayer.injectEvent(event);
    }
}
