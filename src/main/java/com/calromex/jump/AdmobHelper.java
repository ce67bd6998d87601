/*
 * Shows banner and interstitial ads from the Google Mobile Ads library inside a caller-supplied
 * RelativeLayout, posting all view work to the activity's UI thread. setAdVisible is the public
 * entry point. For banners it toggles visibility, records the wanted state in bannerVisible, and
 * requests a load until a banner has been attached. For interstitials it hides the banner and
 * builds a fresh interstitial that shows itself once loaded. The banner joins the layout only in
 * its load callback, guarded by isLoaded and bannerVisible, so a load finishing while the banner
 * is unwanted attaches nothing.
 */
package com.calromex.jump;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelper {

    private InterstitialAd interstitialView;
    private AdView bannerView;
    private String bannerId;
    private String interstitialId;
    private Activity activity;
    /**
     * Last banner visibility requested through setAdVisible; the banner's load callback reads it
     * when the load completes.
     */
    private boolean bannerVisible;
    private RelativeLayout relativeLayout;

    public AdmobHelper(Activity activity ,RelativeLayout relativeLayout, String bannerId, String interstitialId) {
        this.activity = activity;
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.relativeLayout = relativeLayout;
    }

    /**
     * True once the banner has been added to the layout and never reset, so addView runs at most
     * once and later show requests only toggle visibility.
     */
    private boolean isLoaded;
    private void createBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view and its listener are built only on the first call; later calls reuse
                // them and just send a new request.
                if(bannerView == null) {
                    bannerView = new AdView(activity);
                    bannerView.setAdUnitId(bannerId);
                    bannerView.setAdSize(AdSize.BANNER);

                    // Captured by the listener so the banner is placed top-centred when it is
                    // finally attached.
                    final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode){
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLoaded() {
                            // Attach the banner only once, and only if it is still wanted
                            if(!isLoaded && bannerVisible) {
                                relativeLayout.addView(bannerView, adParams);
                                isLoaded = true;

                            }
                            super.onAdLoaded();
                        }
                    });
                }

                AdRequest adRequest = new AdRequest.Builder()
                                            .build();
                bannerView.loadAd(adRequest);
            }
        });
    }

    /**
     * Each call drops any previous interstitial and starts a new one, so an earlier load that has
     * not finished will not be shown.
     */
    private void createInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitialView != null){
                    interstitialView = null;
                }

                interstitialView = new InterstitialAd(activity);
                interstitialView.setAdUnitId(interstitialId);
                AdRequest adRequest = new AdRequest.Builder()
                                            .build();
                interstitialView.loadAd(adRequest);
                // Showing happens here rather than from a separate call, so the ad appears as soon
                // as it is ready.
                interstitialView.setAdListener(new AdListener() {
                 @Override
                 public void onAdLoaded() {
                     // setAdVisible clears this field when a banner is requested, so an
                     // interstitial still loading at that point is skipped instead of shown.
                     if(interstitialView != null){
                        interstitialView.show();
                     }
                     super.onAdLoaded();
                 }

                 @Override
                 public void onAdClosed() {
                    super.onAdClosed();
                 }
                });
            }
        });
    }

    /**
     * isBanner picks the ad type; for interstitials a false isVisible does nothing.
     */
    public void setAdVisible(final boolean isBanner, final boolean isVisible) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isBanner) {
                    if (bannerView != null)
                        bannerView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    // While no banner is attached, every show request sends another load on the
                    // same view. For example, two (true, true) calls before the first load returns
                    // give two requests.
                    if(isVisible && !isLoaded)
                        createBanner();

                    if(isVisible){
                        if(interstitialView != null)
                            interstitialView = null;
                    }

                    // Assigned after createBanner, but loadAd completes asynchronously, so the
                    // callback sees this value.
                    bannerVisible = isVisible;
                } else {
                    // The banner is made invisible but bannerVisible is left unchanged, so it
                    // stays hidden until another banner show request.
                    if(isVisible) {
                        if( bannerView != null)
                            bannerView.setVisibility(View.INVISIBLE);

                        createInterstitial();
                    }
            }
        }});
    }
}
