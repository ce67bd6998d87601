/*
 * Drives the launcher activity, MainActivity, under Robolectric through the static methods the
 * game scripts call, then checks the overlay's views, the started intents, the latest alert dialog
 * and the Android log. Every test starts from launch(), so the manifest's launcher entry is tested
 * with the class. Ad load answers and dialog clicks run as main-looper tasks, so tests call idle()
 * before checking their effects. The ad, engine and Vungle classes write their calls to the log
 * under the tags Ads, Unity and Vungle, and log() reads those lines back in order.
 */
package com.calromex.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest names as launcher, as Android does. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the next line then throws a
        // NullPointerException rather than failing an assert.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the controller holds a
        // resumed activity with its views attached.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** The overlay that MainActivity adds on top of the player's content. */
    static RelativeLayout overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the content frame's last child, so this holds only while the overlay is the latest
        // view added there; a later view makes the cast throw.
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    static void idle() {
        // Runs the tasks posted to the main looper so far, such as the load answers that AdView
        // posts through a Handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void launcherStartsMainActivityWithOverlayAndVungle() throws Exception {
        Activity activity = launch().get();

        assertTrue(activity instanceof MainActivity);
        // currentActivity is set in the engine player activity's onCreate, so this holds only if
        // MainActivity's onCreate calls up through it.
        assertSame(activity, UnityPlayer.currentActivity);
        RelativeLayout overlay = overlay(activity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(0, overlay.getChildCount());
        // isAdPlayable turns true only after VunglePub.init, so the launch must have initialised
        // Vungle.
        assertTrue(VunglePub.getInstance().isAdPlayable());
    }

    @Test
    public void bannerIsAttachedOnceCentredAtTopAndHiddenAndShown() throws Exception {
        RelativeLayout overlay = overlay(launch().get());

        MainActivity.setAdVisible(true, true);
        idle();
        assertEquals(1, overlay.getChildCount());
        AdView banner = (AdView) overlay.getChildAt(0);
        assertEquals("ca-app-pub-0000000000000000/0000000000", banner.getAdUnitId());
        assertSame(AdSize.BANNER, banner.getAdSize());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // getRules() is indexed by verb; RelativeLayout.TRUE marks a verb with no anchor view,
        // here top alignment and horizontal centring.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        MainActivity.setAdVisible(true, false);
        idle();
        // Hiding keeps the banner in the overlay and only makes it INVISIBLE; the final count
        // shows that showing it again adds no second view.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        MainActivity.setAdVisible(true, true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void bannerHiddenBeforeItsLoadIsLoadedAgainWhenShown() throws Exception {
        RelativeLayout overlay = overlay(launch().get());

        MainActivity.setAdVisible(true, true);
        // Hides before the posted load answer has run, because idle comes only afterwards; the
        // later show must still leave exactly one banner.
        MainActivity.setAdVisible(true, false);
        idle();
        MainActivity.setAdVisible(true, true);
        idle();

        assertEquals(1, overlay.getChildCount());
    }

    @Test
    public void interstitialHidesBannerAndShowsOnceLoaded() throws Exception {
        RelativeLayout overlay = overlay(launch().get());
        MainActivity.setAdVisible(true, true);
        idle();

        // A false first argument addresses the interstitial: showing it makes the banner INVISIBLE
        // and, once its load answers, logs one show.
        MainActivity.setAdVisible(false, true);
        idle();

        assertEquals(View.INVISIBLE, overlay.getChildAt(0).getVisibility());
        assertEquals(List.of("interstitial ca-app-pub-0000000000000000/1111111111 shows"), log("Ads"));
    }

    @Test
    public void bannerShownWhileInterstitialLoadsStopsItsShowAndHidingInterstitialDoesNothing()
            throws Exception {
        RelativeLayout overlay = overlay(launch().get());

        MainActivity.setAdVisible(false, true);
        MainActivity.setAdVisible(true, true);
        // All three calls come before a single idle, so the banner request arrives while the
        // interstitial load is pending; afterwards the banner stays VISIBLE and no show is logged.
        MainActivity.setAdVisible(false, false);
        idle();

        assertEquals(View.VISIBLE, overlay.getChildAt(0).getVisibility());
        assertEquals(List.of(), log("Ads"));
    }

    @Test
    public void quitDialogSendsChosenMethodToObject() throws Exception {
        launch();

        // The arguments are the game object, then the method sent for the positive button and the
        // one sent for the negative button.
        MainActivity.showDialog("GameManager", "OnQuit", "OnStay");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to quit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A button click reaches the dialog's listener as a main-looper message, so the Unity log
        // line appears only after this idle.
        idle();
        MainActivity.showDialog("GameManager", "OnQuit", "OnStay");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(List.of("GameManager.OnQuit()", "GameManager.OnStay()"), log("Unity"));
    }

    @Test
    public void rateAndMoreGamesOpenTheirStorePages() throws Exception {
        Activity activity = launch().get();

        MainActivity.rate();
        // getNextStartedActivity removes the intent it returns, so reading right after each call
        // keeps the two intents apart.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        MainActivity.moregame();
        Intent moreGames = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calromex.calromex", rate.getDataString());
        assertEquals(Intent.ACTION_VIEW, moreGames.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Calromex", moreGames.getDataString());
    }

    @Test
    public void rateSwallowsFailureToOpenTheStore() throws Exception {
        Activity activity = launch().get();
        // With activity checking on, startActivity throws ActivityNotFoundException when no
        // activity resolves the intent; rate() has to catch it, and nothing is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        MainActivity.rate();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOpensChooserOverPlainTextWithSubjectAndLink() throws Exception {
        Activity activity = launch().get();

        MainActivity.share();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Mr Jump!", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.calromex.calromex",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void isOnlineOnlyWithActiveNetwork() throws Exception {
        Activity activity = launch().get();
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        assertTrue(MainActivity.isOnline());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(MainActivity.isOnline());
    }

    @Test
    public void pauseAndResumeAreHandedToVungle() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        // Drops the lines written during launch, such as a Vungle onResume from setup's resume
        // step, so only the pair below is counted.
        ShadowLog.clear();

        controller.pause().resume();

        assertEquals(List.of("onPause", "onResume"), log("Vungle"));
    }

    @Test
    public void appsPlayerActivityStartsAsEnginePlayer() {
        // With no import of the engine's class, this name resolves to the app package's own
        // UnityPlayerActivity, which is built directly rather than through the launch intent.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

        assertSame(activity, UnityPlayer.currentActivity);
    }
}
