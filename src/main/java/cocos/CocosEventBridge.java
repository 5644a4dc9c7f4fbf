/*
 * Delivers plugin callbacks to a Cocos JavaScript runtime. sendToEngine builds a script string
 * around the method name and message, then evaluates it on the engine's GL thread. It does so only
 * when the plugin core reports game init success and its activity is a Cocos2dxActivity.
 */
package cocos;

import android.util.Log;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import util.StringDecoder;

public class CocosEventBridge extends EngineBridge {

    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendToEngine(String methodName, String message) {
        // Before game init succeeds the message is logged and dropped; nothing is queued for later
        // delivery.
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        // The message is spliced verbatim between decoded fragments, so it must already be valid
        // text at that position in the script.
        String script = StringDecoder.decode(new byte[]{}, "") + methodName + StringDecoder.decode(new byte[]{}, "") + message + StringDecoder.decode(new byte[]{}, "");
        // If the activity is not a Cocos2dxActivity, the script is built but never evaluated.
        if (AppsFlyerPluginCore.getInstance().activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) AppsFlyerPluginCore.getInstance().activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Runs inside the Runnable posted with runOnGLThread, so evaluation happens on
                    // the GL thread and not on the caller's thread.
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                }
            });
        }
    }
}
