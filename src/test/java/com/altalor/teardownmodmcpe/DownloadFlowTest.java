/*
 * Robolectric tests of AssetDownloadActivity and AdLoadingActivity with item 4. On the download
 * screen, a tap disables the button, sets a status text and copies the item's asset into the app's
 * files directory. Progress is then posted until the continue button appears, and continuing
 * resets the screen and starts AdLoadingActivity with the same extras. The second screen runs the
 * same two phases from its own button, then shows a full-screen ad and opens AppPromoActivity only
 * after the ad's dismissal is drained. waitFor is used for the progress because it arrives from
 * worker threads and one idle() is not enough.
 */
package com.altalor.teardownmodmcpe;

import static com.altalor.teardownmodmcpe.Screens.app;
import static com.altalor.teardownmodmcpe.Screens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The download screen and the second progress screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {

    /**
     * Item 4 is the row whose file name resource, A4qzpsxr1a, is the copy target checked below.
     */
    private static final int ITEM = 4;

    @Test
    public void downloadCopiesTheModAndRunsBothPhases() throws Exception {
        AssetDownloadActivity screen = Screens.open(AssetDownloadActivity.class, ITEM);
        Screens.assertShowsItem(ITEM, screen, "fw3azyusgrpnpznd4a");
        View continueButton = screen.findViewById(R.id.qv5laq2boug);
        // The continue button stays invisible until both phases reach 100 percent.
        assertEquals(View.INVISIBLE, continueButton.getVisibility());

        screen.findViewById(R.id.qkrblh0axf).performClick();
        assertFalse(screen.findViewById(R.id.qkrblh0axf).isEnabled());
        assertEquals(app().getString(R.string.Oxkeypbwnpfumi), Screens.text(screen, R.id.Zdq8h6grux));
        String fileName = app().getString(R.string.A4qzpsxr1a);
        // The asset path is the item number followed by a suffix from resources.
        try (InputStream asset = app().getAssets().open("4" + app().getString(R.string.zsqttzl))) {
            // The bytes are compared before any waiting, so the copy must be complete by the time
            // the click returns.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(app().getFilesDir(), fileName).toPath()));
        }

        // Both phases are done only when the continue button turns visible.
        Screens.waitFor(() -> continueButton.getVisibility() == View.VISIBLE);
        assertPhasesDone(screen, R.string.H5rmsfhz5syidhq6s);

        // Continuing re-enables the download button and hides the progress bar before starting the
        // next screen.
        continueButton.performClick();
        assertTrue(screen.findViewById(R.id.qkrblh0axf).isEnabled());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.anaz6xnicuqn0w).getVisibility());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdLoadingActivity.class.getName(), next.getComponent().getClassName());
        Screens.assertItemExtras(ITEM, next);
    }

    @Test
    public void secondProgressScreenRunsBothPhasesThenShowsTheAdAndOpensThePromo() {
        AdLoadingActivity screen = Screens.open(AdLoadingActivity.class, ITEM);
        Screens.assertShowsItem(ITEM, screen, "fw3azyusgrpnpznd4b");
        View nextButton = screen.findViewById(R.id.qv5laq2boug);

        screen.findViewById(R.id.r7njz6pmqededdp8o).performClick();
        assertEquals(app().getString(R.string.Duzxumiad), Screens.text(screen, R.id.Zdq8h6grux));
        Screens.waitFor(() -> nextButton.getVisibility() == View.VISIBLE);
        assertPhasesDone(screen, R.string.I3ivu4tgzz);

        nextButton.performClick();
        // The promo is started from the ad's dismissal callback, so nothing is started until
        // idle() drains it.
        assertNull("opened before the ad closed", shadowOf(screen).getNextStartedActivity());
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppPromoActivity.class.getName(), next.getComponent().getClassName());
        Screens.assertItemExtras(ITEM, next);
        // This screen stays open underneath the promo.
        assertFalse(screen.isFinishing());
    }

    /**
     * Both phases end with the bar at 100, the text "100%" and the status string passed in, which
     * differs per screen.
     */
    private static void assertPhasesDone(Activity screen, int doneStatus) {
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.anaz6xnicuqn0w)).getProgress());
        assertEquals("100%", Screens.text(screen, R.id.A1eyiplvu));
        assertEquals(app().getString(doneStatus), Screens.text(screen, R.id.Zdq8h6grux));
    }
}
