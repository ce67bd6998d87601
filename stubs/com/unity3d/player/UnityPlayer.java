/*
 * Stand-in for the Unity engine's UnityPlayer. It holds the player activity and writes each
 * message for the game to the Android log.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Hands the message on to the game: here it writes gameObject.method(message) to the log. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
