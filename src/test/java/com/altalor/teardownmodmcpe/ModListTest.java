/*
 * Robolectric tests of MainActivity. A loading view covers the list until the banner's posted load
 * callback runs, and then the list is shown. Each item has two tappable views, the card and the
 * download button. Each tap first shows a full-screen ad, and AssetDownloadActivity is started
 * with that item's extras only after the dismissal is drained. Pausing and resuming between taps
 * brings a fresh ad before the next tap.
 */
package com.altalor.teardownmodmcpe;

import static com.altalor.teardownmodmcpe.Screens.ITEMS;
import static com.altalor.teardownmodmcpe.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mod list. */
@RunWith(RobolectricTestRunner.class)
public class ModListTest {

    @Test
    public void loadingViewStaysUntilTheAdLoadSettles() {
        // The lifecycle is driven step by step so that the state before the looper is drained can
        // be checked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = controller.create().start().resume().get();
        // Before idle() the banner's load callback has not run, so only the loading view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.Qmihdtevp).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Co5oicexhxnb).getVisibility());
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.Qmihdtevp).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.Co5oicexhxnb).getVisibility());
    }

    /** Each item's card and download button open the download screen with that item, after the ad. */
    @Test
    public void eachItemOpensItsDownloadScreenOnceTheAdCloses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        for (int n = 1; n <= ITEMS.length; n++) {
            // view 0 is the card and view 1 the download button, and both must lead to the same
            // screen.
            for (int view = 0; view < 2; view++) {
                main.findViewById(ITEMS[n - 1][view]).performClick();
                assertNull("opened before the ad closed", shadowOf(main).getNextStartedActivity());
                idle();
                Intent detail = shadowOf(main).getNextStartedActivity();
                assertEquals(AssetDownloadActivity.class.getName(), detail.getComponent().getClassName());
                // The started intent must carry item n's number and strings, for n from 1 to 7.
                Screens.assertItemExtras(n, detail);
                // Back on the list, a fresh ad is loaded for the next tap.
                controller.pause().resume();
                idle();
            }
        }
    }
}
