package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's bridge to the game's JavaScript, which is not here: it logs
 * each script it is given under the tag "JsBridge".
 */
public class Cocos2dxJavascriptJavaBridge {

    /**
     * This stub only logs the script, while Cocos2d-x evaluates it in the game's JavaScript.
     */
    public static void evalString(String script) {
        Log.i("JsBridge", script);
    }
}
