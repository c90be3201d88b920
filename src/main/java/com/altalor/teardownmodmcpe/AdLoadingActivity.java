/*
 * Shows a detail screen for one item passed in by intent extras, runs a two-phase simulated
 * progress sequence on a worker thread when the start button is pressed, then puts a full-screen
 * ad in front of the next screen. An interstitial is loaded on every resume while none is held,
 * and each load attempt, successful or not, also starts a banner load. The proceedAfterAd flag
 * decides where ad dismissal leads: the continue button sets it so the same five extras are
 * forwarded to AppPromoActivity, while finish() clears it so a held ad is shown before the
 * activity closes. The options menu offers a link and the consent privacy form.
 */
package com.altalor.teardownmodmcpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Random;

public class AdLoadingActivity extends AppCompatActivity {

    private TextView statusView;
    private TextView percentText;
    private TextView titleView;
    private TextView subtitleView;
    private TextView descriptionView;
    private ProgressBar progressBar;
    private Button startButton;
    private Button continueButton;
    /**
     * Counter from 0 to 100 for the current phase; the worker thread increments it, and posted UI
     * runnables and the continue handler also reset it.
     */
    private int progress = 0;
    /**
     * Created during activity construction on the main thread, so runnables the worker posts here
     * run on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();

    private AdManagerAdView bannerAd;
    /**
     * Holds a loaded interstitial that has not been shown yet; it is set to null on dismissal,
     * show failure or load failure, and while it is null showInterstitialAd and finish skip the
     * ad.
     */
    private AdManagerInterstitialAd interstitialAd;

    /**
     * Chooses the path after an ad closes: true forwards to the next screen, false finishes the
     * activity. It is set only by the continue button and cleared only by finish.
     */
    private boolean proceedAfterAd = false;

    String imageSuffix;
    String title;
    String subtitle;
    String description;
    String outputFileName;

    /**
     * Name of the shared preferences file holding the flag read in onPrepareOptionsMenu; it is
     * public, so code outside this class can name the same file.
     */
    public static final String PREFS_FILE = "zf7hjpqllmtcfd";

    private static final String hidePrivacyMenuKey = "Hegg1wwrecx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gi11rxbgxx);

        bannerAd = findViewById(R.id.bannerAdView);

        // Any absent extra comes back null; the same five keys are reused when forwarding to the
        // next screen.
        imageSuffix = getIntent().getStringExtra("wpktfhsfqis");
        title = getIntent().getStringExtra("H5uoredofmt7nv1");
        subtitle = getIntent().getStringExtra("vr2gemwktn");
        description = getIntent().getStringExtra("Wy4xhecgryvrz");
        outputFileName = getIntent().getStringExtra("zvbmwbq");

        ImageView modImage = findViewById(R.id.g9udjq0hsk);
        // The drawable name is a fixed prefix, the suffix extra and a trailing b; getIdentifier
        // returns 0 when no drawable has that name.
        String imageResourceName = "fw3azyusgrpnpznd" + imageSuffix + "b";
        int resId = getResources().getIdentifier(imageResourceName, "drawable", getPackageName());
        modImage.setImageResource(resId);

        titleView = findViewById(R.id.bqnqtscg6y);
        subtitleView = findViewById(R.id.Odco0hcbm);
        descriptionView = findViewById(R.id.lbdemdlhonkg04x);

        titleView.setText(title);
        subtitleView.setText(subtitle);
        descriptionView.setText(description);

        startButton = findViewById(R.id.r7njz6pmqededdp8o);
        continueButton = findViewById(R.id.qv5laq2boug);
        statusView = findViewById(R.id.Zdq8h6grux);
        progressBar = findViewById(R.id.anaz6xnicuqn0w);
        percentText = findViewById(R.id.A1eyiplvu);

        continueButton.setVisibility(View.INVISIBLE);

        // Runs two simulated progress phases with random delays on a background thread
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1681);
                // progress is a plain field written on this thread and read in posted runnables,
                // so the UI may show a value newer than the one that was current when the update
                // was posted.
                // Both phases stop early once the screen is destroyed.
                while (progress < 100 && !isDestroyed()) {
                    int minDelay = 5;
                    int maxDelay = 469;
                    // nextInt(465) gives 0 to 464, so adding 5 yields a per-step pause of 5 to 469
                    // ms; 100 steps therefore take roughly 0.5 to 47 seconds.
                    int delay = new Random().nextInt(maxDelay - minDelay + 1) + minDelay;
                    progress++;
                    SystemClock.sleep(delay);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            percentText.setText(progress + "%");
                        }
                    });
                }

                // The handler runs posts in order, so this runs after every phase-one update
                // already queued.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentText.setText("100%");
                        statusView.setText(getString(R.string.Wwk93t94fm));
                    }
                });

                SystemClock.sleep(1781);

                // Resetting here makes the second loop count again from 1 to 100; the bar itself
                // keeps its old value until the first phase-two update arrives.
                progress = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusView.setText(getString(R.string.xq1eyd2));
                    }
                });

                while (progress < 100 && !isDestroyed()) {
                    int minDelay = 5;
                    int maxDelay = 349;
                    // Same formula with a 349 ms ceiling: nextInt(345) + 5 gives 5 to 349 ms per
                    // step, so phase two averages about 177 ms per step against about 237 ms in
                    // phase one.
                    int delay = new Random().nextInt(maxDelay - minDelay + 1) + minDelay;
                    progress++;
                    SystemClock.sleep(delay);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            percentText.setText(progress + "%");
                        }
                    });
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentText.setText("100%");
                        // Cleared on the UI thread once the worker has finished, so a later start
                        // counts from zero.
                        progress = 0;
                        continueButton.setVisibility(View.VISIBLE);
                        statusView.setText(getString(R.string.I3ivu4tgzz));
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button keeps a second worker thread from starting while one runs;
                // only the continue button enables it again.
                startButton.setEnabled(false);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                statusView.setText(getString(R.string.Duzxumiad));
                statusView.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                // A new Thread is created on each press because a Thread can be started only once;
                // the same runnable is reused.
                Thread thread = new Thread(progressRunnable);
                thread.start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progress = 0;
                percentText.setText("");
                // Setting the flag before showing the ad makes the dismissal callback, or the
                // direct call when no ad is held, open the next screen instead of finishing.
                proceedAfterAd = true;
                showInterstitialAd();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vlwiuex4zoa9mt1v, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem privacyItem = menu.findItem(R.id.qnyj9rdmalge05pn);
        SharedPreferences preferences = getSharedPreferences(PREFS_FILE, MODE_PRIVATE);
        boolean hidePrivacyOption = preferences.getBoolean(hidePrivacyMenuKey, false);

        // The privacy item is only hidden once the stored flag is true; by default it stays
        // visible.
        if (hidePrivacyOption) {
            privacyItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens the consent form for privacy choices; any error passed to the callback is ignored.
     */
    private void showPrivacyOptions() {
        // Prompt the user for privacy options
        UserMessagingPlatform.showPrivacyOptionsForm(
                this,
                formError -> {
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the URL stored in a string resource with whatever app handles ACTION_VIEW; an
        // exception, such as no app being available, is caught and ignored.
        if (id == R.id.V8oqpv1) {
            Uri uri = Uri.parse(this.getString(R.string.M42avt0w));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.qnyj9rdmalge05pn) {
            // This menu item opens the consent privacy options form.
            try {
                showPrivacyOptions();
            } catch (Exception e) {
            }
        }

        // Returns true for every item, including ids not handled above, so each selection is
        // reported as consumed.
        return true;
    }

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        // A successful banner load makes the banner visible; a failed load leaves its visibility
        // unchanged.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Requests an interstitial using the ad unit id from a string resource. On success it stores
     * the ad and sets its callback so that dismissal or a failed show clears the field and calls
     * proceedAfterAd; either outcome then loads the banner.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        AdManagerInterstitialAd.load(this, getString(R.string.Ro0osbfvkl6fkxd09), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void showInterstitialAd() {
        // The banner is hidden before the ad or the next screen appears and becomes visible again
        // only when a later banner load succeeds.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }

    /**
     * Routes by the flag: when true, the five extras go to AppPromoActivity under the same keys
     * and this activity is not finished; when false, it calls finish, which then finds no held ad
     * because the callbacks clear the field first.
     */
    private void proceedAfterAd() {
        if (proceedAfterAd) {
            Intent intent = new Intent(AdLoadingActivity.this, AppPromoActivity.class);
            intent.putExtra("wpktfhsfqis", imageSuffix);
            intent.putExtra("H5uoredofmt7nv1", title);
            intent.putExtra("vr2gemwktn", subtitle);
            intent.putExtra("Wy4xhecgryvrz", description);
            intent.putExtra("zvbmwbq", outputFileName);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Overridden so that closing the screen shows a held ad first. Trace: finish with an ad held
     * clears the flag and shows the ad; on dismissal the callback nulls the ad and calls
     * proceedAfterAd, which sees false and calls finish again, and this time super.finish is
     * reached.
     */
    @Override
    public void finish() {
        proceedAfterAd = false;
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no ad is held, so returning from the next screen after a dismissal
        // fetches a fresh ad, while an ad not yet shown is kept.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }
}
