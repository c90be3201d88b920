/*
 * Robolectric tests of AppPromoActivity with item 6. The launch button looks up the game's package
 * from a string resource and starts its launcher activity in a new task, or shows a dialog when no
 * such activity is registered. Continue shows a full-screen ad and opens MainActivity after the
 * dismissal runs. A rating prompt appears when the screen first opens, and the rating chosen
 * decides between a store intent and a toast. Robolectric resets the package manager and
 * application state for each test, so every test starts with the prompt not yet shown.
 */
package com.altalor.teardownmodmcpe;

import static com.altalor.teardownmodmcpe.Screens.app;
import static com.altalor.teardownmodmcpe.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The promo screen and its one-time rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    private static final int ITEM = 6;

    @Test
    public void launchStartsTheInstalledGameInANewTask() throws Exception {
        String game = app().getString(R.string.Wjiarowas);
        // The game activity is given a MAIN/LAUNCHER filter so that the package manager returns a
        // launch intent for the game's package.
        ComponentName gameActivity = new ComponentName(game, game + ".Main");
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.addActivityIfNotPresent(gameActivity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(gameActivity, launcher);

        AppPromoActivity promo = Screens.open(AppPromoActivity.class, ITEM);
        Screens.assertShowsItem(ITEM, promo, "fw3azyusgrpnpznd6a");
        promo.findViewById(R.id.faok6aq).performClick();
        Intent started = shadowOf(promo).getNextStartedActivity();
        assertEquals(gameActivity, started.getComponent());
        // The game must be started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchWithoutTheGameShowsTheDialog() {
        AppPromoActivity promo = Screens.open(AppPromoActivity.class, ITEM);
        promo.findViewById(R.id.faok6aq).performClick();
        // With no game registered nothing is started, and the dialog shows the message from
        // resources.
        assertNull(shadowOf(promo).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.hjpnumxadl68whyc5),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the dialog; idle() lets the dismissal run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void continueShowsTheAdThenOpensTheModList() {
        AppPromoActivity promo = Screens.open(AppPromoActivity.class, ITEM);
        promo.findViewById(R.id.Dgbr22g).performClick();
        assertNull("opened before the ad closed", shadowOf(promo).getNextStartedActivity());
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(promo).getNextStartedActivity().getComponent().getClassName());
    }

    /** The prompt comes once per install; four stars or more open the store listing. */
    @Test
    public void ratingPromptComesOnceAndHighRatingsOpenTheStore() {
        Screens.open(AppPromoActivity.class, ITEM);
        // Five stars reaches the threshold of four, so a market-scheme intent for this package is
        // started and is read from the application's shadow.
        AlertDialog prompt = rate(5);
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), store.getData());

        Screens.open(AppPromoActivity.class, ITEM);
        // A second promo screen shows no new dialog: the latest dialog is still the first prompt,
        // so the prompt is shown only once.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingBelowFourShowsTheToast() {
        Screens.open(AppPromoActivity.class, ITEM);
        // Three is below four, so no intent is started and the toast text comes from resources.
        rate(3);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(app().getString(R.string.xgmrslen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAStoreAppTheRatingOpensTheWebListing() {
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + app().getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the browser resolves the http intent, and no activity resolves the market URI.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        Screens.open(AppPromoActivity.class, ITEM);
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the market intent fails and the web intent is started instead.
        shadowOf(app()).checkActivities(true);

        // Four stars is the lowest rating that opens a listing.
        rate(4);
        // Only the web listing's data is recorded as started.
        assertEquals(web.getData(), shadowOf(app()).getNextStartedActivity().getData());
    }

    /**
     * Sets the latest dialog's rating and confirms it, then drains the looper so any intent or
     * toast is recorded before the caller checks. It returns the prompt for identity checks.
     */
    private static AlertDialog rate(float stars) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((RatingBar) prompt.findViewById(R.id.qxjbdsa)).setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return prompt;
    }
}
