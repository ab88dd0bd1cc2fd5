// Stand-in for Unity's UnityPlayer, the host that loads the plug-in: only the members the plug-in
// calls. Each message for the game is logged, so that a run or a test sees what reached it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * This stub only logs the message, whereas Unity calls the named method on the named game
     * object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
