/*
 * Robolectric tests of the start path: the launcher intent resolves to ConsentActivity, which
 * starts MainActivity and finishes once the consent and ads callbacks have been drained from the
 * main looper. The first test follows that intent into MainActivity and checks the download button
 * of each row in Screens.ITEMS. The second checks the log lines and the consent flag written to
 * shared preferences. Both rely on idle() running the callbacks that the consent and ads classes
 * post to the main looper, so checks on the next activity hold only after it.
 */
package com.altalor.teardownmodmcpe;

import static com.altalor.teardownmodmcpe.Screens.ITEMS;
import static com.altalor.teardownmodmcpe.Screens.app;
import static com.altalor.teardownmodmcpe.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, through consent, to the mod list. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The README's start command: the launcher's intent reaches the seven items. */
    @Test
    public void launcherStartsTheAppAndReachesTheModList() {
        assertTrue(app() instanceof MetricsApplication);
        // Robolectric runs the application's onCreate before the test, so the activation line with
        // the key from resources must already be in the log.
        assertTrue(Screens.logged("Analytics activated with key " + app().getString(R.string.Ilpkxajj)));

        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(ConsentActivity.class.getName(), launch.getComponent().getClassName());
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class, launch).setup().get();
        // Consent info, the form's dismissal and ads initialization are each posted to the main
        // looper, so nothing is started until they are drained here.
        idle();

        Intent next = shadowOf(consent).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // The list container is shown only after the banner's posted load callback has run, which
        // the idle() above drains.
        assertEquals(View.VISIBLE, main.findViewById(R.id.Co5oicexhxnb).getVisibility());
        // Column 1 of each row is the download button and column 2 its expected label.
        for (int[] item : ITEMS) {
            Button download = main.findViewById(item[1]);
            assertTrue(download.isShown());
            assertEquals(app().getString(item[2]), download.getText().toString());
        }
    }

    /** Consent, then the ads SDK, then the stored flag, MainActivity, and the end of this screen. */
    @Test
    public void consentStartsAdsStoresTheFlagAndMovesOn() {
        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        idle();
        assertTrue(Screens.logged("Consent form shown over ConsentActivity"));
        assertTrue(Screens.logged("Ads SDK stand-in initialized"));
        // The file and key names must match what ConsentActivity writes.
        SharedPreferences prefs = app().getSharedPreferences("zf7hjpqllmtcfd", Context.MODE_PRIVATE);
        // The consent stand-in requires privacy options, so ads are not "allowed" without them.
        assertTrue(prefs.contains("Hegg1wwrecx"));
        // With contains() checked above, a default of true means only a stored false can pass.
        assertFalse(prefs.getBoolean("Hegg1wwrecx", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }
}
