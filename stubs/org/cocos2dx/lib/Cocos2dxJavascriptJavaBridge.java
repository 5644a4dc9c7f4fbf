package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos engine's JavaScript bridge (the engine is not rebuilt here): keeps and logs each script.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> EVALUATED = new ArrayList<>();

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString(" + script + ")");
        EVALUATED.add(script);
    }
}
