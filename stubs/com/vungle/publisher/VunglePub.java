/*
 * Stand-in for the Vungle video ad service. Ads are playable once init has run; playing, pausing
 * and resuming are logged. No video is fetched or shown.
 */
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private boolean initialised;

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId) {
        initialised = true;
        return true;
    }

    public boolean isAdPlayable() {
        return initialised;
    }

    /**
     * Logs even before init; the library plays only an ad that is ready.
     */
    public void playAd() {
        Log.i("Vungle", "playAd");
    }

    public void onPause() {
        Log.i("Vungle", "onPause");
    }

    public void onResume() {
        Log.i("Vungle", "onResume");
    }
}
