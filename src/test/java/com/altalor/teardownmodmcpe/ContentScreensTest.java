/*
 * Robolectric tests that run the same checks over the four content screens in SCREENS. Each screen
 * is opened through Screens.open with item 1, so it gets the extras MainActivity sends. The tests
 * cover the banner's visibility around loading and leaving, the back path that shows a full-screen
 * ad before finishing, and the options menu items for the policy link and the privacy options
 * form. The privacy item's visibility follows the boolean in shared preferences, which the last
 * test writes before opening each screen.
 */
package com.altalor.teardownmodmcpe;

import static com.altalor.teardownmodmcpe.Screens.app;
import static com.altalor.teardownmodmcpe.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.List;

/** The banner and the options menu of the four content screens. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * Order matters: backShowsTheLoadedAdBeforeClosing takes subList(2, 4), which is
     * AdLoadingActivity and AppPromoActivity.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(MainActivity.class,
            AssetDownloadActivity.class, AdLoadingActivity.class, AppPromoActivity.class);

    /**
     * Screens.open drains the looper, so the banner's load callback has already run when
     * visibility is read.
     */
    @Test
    public void bannerShowsOnceLoadedAndHidesOnLeaving() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Screens.open(screen, 1);
            View banner = activity.findViewById(R.id.bannerAdView);
            assertEquals(screen.getSimpleName(), View.VISIBLE, banner.getVisibility());

            // MainActivity is left by tapping the first item's card, which leads to the next
            // screen; the other screens are left by finish().
            if (activity instanceof MainActivity) {
                activity.findViewById(Screens.ITEMS[0][0]).performClick();
            } else {
                activity.finish();
            }
            // No idle() runs between leaving and this check, so the banner must be hidden directly
            // by the click or by finish().
            assertEquals(screen.getSimpleName(), View.GONE, banner.getVisibility());
        }
    }

    /** Back on the two later screens shows a loaded full-screen ad and closes once it is dismissed. */
    @Test
    public void backShowsTheLoadedAdBeforeClosing() {
        for (Class<? extends Activity> screen : SCREENS.subList(2, 4)) {
            Activity activity = Screens.open(screen, 1);
            // Back ends in finish() on a device; Robolectric's onBackPressed skips the override.
            activity.finish();
            // While a full-screen ad is loaded, finish() does not finish at once; the screen is
            // finishing only after the ad's dismissal, posted to the main looper, is drained
            // below.
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            idle();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
            // Closing the ad only ends the screen and starts nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void menuOpensThePolicyLinkAndThePrivacyOptionsForm() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Screens.open(screen, 1);
            // The policy item must start an ACTION_VIEW intent whose data is the URL from the
            // string resource.
            shadowOf(activity).clickMenuItem(R.id.V8oqpv1);
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(Uri.parse(app().getString(R.string.M42avt0w)), link.getData());

            // The privacy form logs its name and the host screen's simple name, which is how the
            // test sees it was shown.
            shadowOf(activity).clickMenuItem(R.id.qnyj9rdmalge05pn);
            assertTrue(screen.getSimpleName(),
                    Screens.logged("Privacy options form shown over " + screen.getSimpleName()));
        }
    }

    /** The privacy options item is hidden while the stored flag is true, shown while it is false. */
    @Test
    public void privacyItemFollowsTheStoredFlag() {
        // false is written first, then true; commit() writes synchronously, so each screen opened
        // afterwards reads the new value.
        for (boolean flag : new boolean[] {false, true}) {
            app().getSharedPreferences("zf7hjpqllmtcfd", Context.MODE_PRIVATE).edit()
                    .putBoolean("Hegg1wwrecx", flag).commit();
            for (Class<? extends Activity> screen : SCREENS) {
                Activity activity = Screens.open(screen, 1);
                RoboMenu menu = new RoboMenu(activity);
                // The menu is built and prepared by hand on a RoboMenu, so the visibility set by
                // onPrepareOptionsMenu can be read without showing a menu.
                assertTrue(activity.onCreateOptionsMenu(menu));
                activity.onPrepareOptionsMenu(menu);
                assertTrue(menu.findItem(R.id.V8oqpv1).isVisible());
                assertEquals(screen.getSimpleName(), !flag, menu.findItem(R.id.qnyj9rdmalge05pn).isVisible());
            }
        }
    }
}
