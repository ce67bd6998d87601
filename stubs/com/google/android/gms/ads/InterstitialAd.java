/*
 * Stand-in for the AdMob interstitial ad. It loads as the banner stand-in does, reading its
 * listener when the answer comes; show() writes to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final AdView ad;

    public InterstitialAd(Context context) {
        ad = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest adRequest) {
        ad.loadAd(adRequest);
    }

    /**
     * Logs even when no load has finished; the library shows only a loaded ad.
     */
    public void show() {
        Log.i("Ads", "interstitial " + ad.getAdUnitId() + " shows");
    }
}
