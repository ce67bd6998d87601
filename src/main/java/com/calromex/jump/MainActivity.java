/*
 * Hosts the ad layer for the Unity player and offers static methods, which need no instance, for
 * ads, a quit dialog, store and share links, a connectivity check and Vungle video ads. onCreate
 * overlays a full-width RelativeLayout at the top of the content and builds the shared AdmobHelper
 * around it. The static methods work through that helper and UnityPlayer.currentActivity, so they
 * rely on onCreate having run. Pause and resume are forwarded to Vungle.
 */
package com.calromex.jump;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity
{
    /**
     * Static so the static setAdVisible can reach it; null until onCreate runs, and replaced each
     * time onCreate runs.
     */
    private static AdmobHelper admobHelper;
    static final VunglePub vungle = VunglePub.getInstance();
    private RelativeLayout relativeLayout;
    private String bannerId = "ca-app-pub-0000000000000000/0000000000";
    private String interstitialId = "ca-app-pub-0000000000000000/1111111111";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Added with addContentView, so it sits over the existing player view rather than
        // replacing it: full width, as tall as its content.
        relativeLayout = new RelativeLayout(UnityPlayer.currentActivity);
        final RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        UnityPlayer.currentActivity.addContentView(relativeLayout, adParams);

        admobHelper = new AdmobHelper(UnityPlayer.currentActivity, relativeLayout, bannerId, interstitialId);

        vungle.init(this, "YOUR_VUNGLE_APP_ID");
    }

    /**
     * Needs onCreate to have run first, since admobHelper is only assigned there.
     */
    public static void setAdVisible(boolean isBanner, boolean isVisible) {
        admobHelper.setAdVisible(isBanner, isVisible);
    }

    /**
     * The choice is reported back through UnitySendMessage, calling PositiveMethod or
     * NegativeMethod on objectName with an empty message.
     */
    public static void showDialog(final String objectName, final String PositiveMethod, final String NegativeMethod) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(UnityPlayer.currentActivity);
            alertDialog.setTitle("Quit");
            alertDialog.setMessage("Do you want to quit?");
            alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    UnityPlayer.UnitySendMessage(objectName, PositiveMethod, "");
                }
            });

            alertDialog.setNegativeButton("No",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    UnityPlayer.UnitySendMessage(objectName, NegativeMethod, "");
                }
            });
            alertDialog.show();
            }
        });
    }

    public static void rate() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure, such as no app able to open the link, is swallowed, so the call
                // then does nothing.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.calromex.calromex");
                    UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,uri));
                } catch (Exception e) {
                }
            }
        });
    }

    public static void share() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "Mr Jump!";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Mr Jump!");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=com.calromex.calromex");
                    // The chooser lets the user pick the target app; the subject and the store
                    // link travel as extras.
                    UnityPlayer.currentActivity.startActivity(Intent.createChooser(sharingIntent, "Share " + shareBody));
                } catch (Exception e) {
                }
            }
        });
    }

    public static void moregame() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Calromex");
                    UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,uri));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs on the calling thread and returns false when there is no active network or it is not
     * connected.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Vungle is told about pause and resume so its playback follows the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (vungle != null) {
            vungle.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vungle != null) {
            vungle.onResume();
        }
    }

    /**
     * Returns true only when an ad was playable and playAd was called; false means nothing was
     * shown, letting the caller fall back.
     */
    public static boolean showVungleAd() {
        boolean isPlayed = false;
        if (vungle != null && vungle.isAdPlayable()) {
            vungle.playAd();
            isPlayed = true;
        }
        return isPlayed;
    }
}
