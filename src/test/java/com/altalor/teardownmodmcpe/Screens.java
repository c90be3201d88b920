/*
 * Helpers shared by the screen tests. The resource table ITEMS and the extra keys EXTRAS describe
 * what MainActivity sends for each item. open() builds any screen from the intent MainActivity
 * really produced for an item, so screens are tested with real extras. idle() drains the main
 * looper, where the ad and consent callbacks are posted, and waitFor() repeats it until a
 * condition holds, for work posted from other threads. The assert helpers check a started intent's
 * extras against ITEMS, and a screen's image and three texts.
 */
package com.altalor.teardownmodmcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the screens' tests share: the seven items as MainActivity offers them, and waiting. */
final class Screens {

    /** Per item: card, download button, title, subtitle, description, file name. */
    static final int[][] ITEMS = {
            {R.id.Lcpuz5r3yxqfk1lq, R.id.xkkw8xe8lhl3e, R.string.mj5fftvixz4xjbdt, R.string.hehbqdrot, R.string.Dz3ow8428j, R.string.Dplfd0p90j},
            {R.id.gfx9w67, R.id.g4omaangqe, R.string.taioihfzeifyd, R.string.Srgbcollo6kkdjw, R.string.iqjemw6gquawbs, R.string.Viahayu},
            {R.id.sqgrk0dva, R.id.Uo6sfjmjmib1i, R.string.pcjpliloos4woyne, R.string.mq3c8ogl2hvq1lj, R.string.I7og7zng, R.string.Wgwcxkqhuotc6},
            {R.id.brzd7gaxi, R.id.Mtjrshkg4n, R.string.Ozf1kenrj, R.string.ydwk9xf9, R.string.sc5qrckz1to, R.string.A4qzpsxr1a},
            {R.id.stpqvzamkex, R.id.Qsyscg03io, R.string.f32dew49p5tyb, R.string.salffwtqahq6m, R.string.Gp2zausobkrfb9xr, R.string.Upkivyf},
            {R.id.Lgufgpgwokn, R.id.rtiekuv, R.string.Djn5mykvfcec3, R.string.wpxrx4fah8lfa, R.string.qzdogxytdt, R.string.C4lzf2gc9ds07},
            {R.id.Y4drm9xm8b, R.id.qtf3dbbem, R.string.ozo0finogyf3g, R.string.Kiaozmimv, R.string.txr7nky9z, R.string.Mzflzyh0r5},
    };

    /**
     * EXTRAS[0] carries the item number as text, and EXTRAS[1] to EXTRAS[4] carry the strings in
     * ITEMS columns 2 to 5; for n = 4, EXTRAS[4] must hold the string A4qzpsxr1a.
     */
    static final String[] EXTRAS = {"wpktfhsfqis", "H5uoredofmt7nv1", "vr2gemwktn", "Wy4xhecgryvrz", "zvbmwbq"};

    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs the tasks posted to the main looper up to now, including those that the tasks
        // themselves post for the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as the worker threads post their steps. */
    static void waitFor(BooleanSupplier condition) {
        // The 30-second deadline turns a hang into a failure with the message "timed out".
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            idle();
            // Yielding gives worker threads a chance to post their next step between checks.
            Thread.yield();
        }
    }

    /** The intent that MainActivity sends for item n (1 to 7) once its card is tapped. */
    static Intent itemIntent(int n) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A card tap shows a full-screen ad, and the intent is started only after the second
        // idle() drains the ad's dismissal.
        main.findViewById(ITEMS[n - 1][0]).performClick();
        idle();
        // Returns null if no activity was started, and open() would then fail on it.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Builds and resumes the screen with item n's extras, and lets its ads load. */
    static <T extends android.app.Activity> T open(Class<T> screen, int n) {
        // setClass keeps the extras but points the intent at the requested screen, so every screen
        // gets what MainActivity sends for item n.
        T activity = Robolectric.buildActivity(screen, itemIntent(n).setClass(app(), screen)).setup().get();
        idle();
        return activity;
    }

    static void assertItemExtras(int n, Intent intent) {
        int[] item = ITEMS[n - 1];
        // The number is compared as text, for example "4" for n = 4.
        assertEquals(String.valueOf(n), intent.getStringExtra(EXTRAS[0]));
        for (int i = 1; i < EXTRAS.length; i++) {
            assertEquals(EXTRAS[i], app().getString(item[i + 1]), intent.getStringExtra(EXTRAS[i]));
        }
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    static void assertShowsItem(int n, Activity screen, String drawable) {
        // getIdentifier returns 0 for a missing drawable, so that is checked before the resource
        // ids are compared.
        int image = app().getResources().getIdentifier(drawable, "drawable", app().getPackageName());
        assertTrue(image != 0);
        // The image view's drawable must have been created from exactly that resource.
        assertEquals(image, shadowOf(((ImageView) screen.findViewById(R.id.g9udjq0hsk)).getDrawable()).getCreatedFromResId());
        int[] item = ITEMS[n - 1];
        // Columns 2 to 4 of the row must be the title, subtitle and description shown on the
        // screen.
        assertEquals(app().getString(item[2]), text(screen, R.id.bqnqtscg6y));
        assertEquals(app().getString(item[3]), text(screen, R.id.Odco0hcbm));
        assertEquals(app().getString(item[4]), text(screen, R.id.lbdemdlhonkg04x));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
