/*
 * Makes the game scripts' calls to MainActivity in a fixed order and prints each result to
 * standard output, with no asserts. It reuses the launch, overlay and idle helpers from
 * MainActivityTest.
 */
package com.calromex.jump;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The README's start command: makes the game scripts' calls and prints what each gave. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void play() throws Exception {
        Activity activity = MainActivityTest.launch().get();
        System.out.println("started " + activity.getComponentName().flattenToShortString()
                + ", UnityPlayer.currentActivity: " + UnityPlayer.currentActivity);
        RelativeLayout overlay = MainActivityTest.overlay(activity);

        // The pairs show the banner, hide it, show the interstitial, then show the banner again.
        // The third step leaves the banner INVISIBLE, and the fourth makes it visible.
        for (boolean[] call : new boolean[][] {{true, true}, {true, false}, {false, true}, {true, true}}) {
            MainActivity.setAdVisible(call[0], call[1]);
            MainActivityTest.idle();
            // Child 0 exists only because the first call has added the banner; without it,
            // getVisibility would throw.
            System.out.println("setAdVisible(" + call[0] + ", " + call[1] + "): overlay child "
                    + overlay.getChildAt(0) + " visibility " + overlay.getChildAt(0).getVisibility());
        }

        MainActivity.showDialog("GameManager", "OnQuit", "OnStay");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                + ", pressing " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle();

        MainActivity.rate();
        System.out.println("rate: " + shadowOf(activity).getNextStartedActivity().toUri(0));
        MainActivity.share();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The two-argument getParcelableExtra was added in API 33, so the test SDK must be at
        // least that.
        System.out.println("share: " + chooser.toUri(0) + "\n  over " + chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).toUri(0));
        MainActivity.moregame();
        System.out.println("moregame: " + shadowOf(activity).getNextStartedActivity().toUri(0));
        System.out.println("isOnline: " + MainActivity.isOnline());
        // True here, because launch() initialised Vungle; before any launch it gives false.
        System.out.println("showVungleAd: " + MainActivity.showVungleAd());
    }
}
