/*
 * Shows one asset's image and texts, taken from intent extras, and on Start copies a bundled asset
 * into the app's private files. After the copy it runs a two-phase timed progress display on a
 * worker thread. The worker sleeps for random intervals, bumps the shared progress field and posts
 * each UI update through the main-thread handler; after the second phase it reveals Continue.
 * Continue resets the screen and opens AdLoadingActivity with the same five extras. A banner ad is
 * requested on every resume, and the options menu offers a link and a privacy form, the latter
 * hidden by a flag that ConsentActivity stores.
 */
package com.altalor.teardownmodmcpe;

import android.content.Context;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.ump.UserMessagingPlatform;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class AssetDownloadActivity extends AppCompatActivity {

    public static final String PREFS_NAME = "zf7hjpqllmtcfd";
    /**
     * Same file name and key as in ConsentActivity, whose proceedToMain writes the boolean read in
     * onPrepareOptionsMenu.
     */
    private static final String HIDE_PRIVACY_MENU_KEY = "Hegg1wwrecx";

    String assetName;
    String title;
    String subtitle;
    String description;
    String outputFileName;

    private TextView titleView;
    private TextView subtitleView;

    private TextView descriptionView;
    private Button continueButton;
    private Button startButton;
    private TextView statusText;
    private ProgressBar progressBar;
    private TextView percentView;
    private AdManagerAdView adView;
    /**
     * Written by the worker thread and by the main thread (in the final posted block and on
     * Continue); posted UI blocks read it when they run, not when they were posted, so the number
     * shown can be ahead of the step that posted it.
     */
    private int progress = 0;
    /**
     * Created during construction on the main thread, so blocks posted to it run there, where the
     * views may be touched.
     */
    private Handler handler = new Handler();

    private void showPrivacyOptions()
    {
        // Shows the privacy options form.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {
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
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean hidePrivacyOption = settings.getBoolean(HIDE_PRIVACY_MENU_KEY, false);
        // With no stored flag the default false leaves the item visible; only a stored true hides
        // it.
        if (hidePrivacyOption) privacyItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    private void loadAd() {
        // Called from onResume, so a fresh request is made every time the screen returns to the
        // foreground.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adView.setVisibility(View.VISIBLE);
            }

            // A failed load leaves the view's visibility unchanged, so after openLoadingScreen or
            // finish the banner stays hidden.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });

    }

    private void openLoadingScreen() {
        // Hides the banner before leaving; it becomes visible again only when a later load in
        // onResume succeeds.
        adView.setVisibility(View.GONE);
        Intent intent = new Intent(this, AdLoadingActivity.class);
        // Forwards the same five extras under the same keys this activity reads in onCreate; this
        // activity is not finished, so going back returns to it.
        intent.putExtra("wpktfhsfqis", assetName);
        intent.putExtra("H5uoredofmt7nv1", title);
        intent.putExtra("vr2gemwktn", subtitle);
        intent.putExtra("Wy4xhecgryvrz", description);
        intent.putExtra("zvbmwbq", outputFileName);
        startActivity(intent);

    }

    @Override
    public void finish() {
        adView.setVisibility(View.GONE);
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xgkhasip3be);
        adView = findViewById(R.id.bannerAdView);
        assetName = getIntent().getStringExtra("wpktfhsfqis");
        title = getIntent().getStringExtra("H5uoredofmt7nv1");
        subtitle = getIntent().getStringExtra("vr2gemwktn");
        description = getIntent().getStringExtra("Wy4xhecgryvrz");
        outputFileName = getIntent().getStringExtra("zvbmwbq");
        ImageView imageView = findViewById(R.id.g9udjq0hsk);
        // Builds a drawable name by wrapping assetName in a fixed prefix and the letter a;
        // getIdentifier returns 0 when no such drawable exists.
        int resId = getResources().getIdentifier("fw3azyusgrpnpznd" + assetName + "a", "drawable", getPackageName());
        imageView.setImageResource(resId);

        titleView = findViewById(R.id.bqnqtscg6y);
        subtitleView = findViewById(R.id.Odco0hcbm);
        descriptionView = findViewById(R.id.lbdemdlhonkg04x);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        descriptionView.setText(description);
        startButton = findViewById(R.id.qkrblh0axf);
        continueButton = findViewById(R.id.qv5laq2boug);
        statusText = findViewById(R.id.Zdq8h6grux);
        progressBar = findViewById(R.id.anaz6xnicuqn0w);
        percentView = findViewById(R.id.A1eyiplvu);
        // Continue stays hidden until the final block of the second phase shows it.
        continueButton.setVisibility(View.INVISIBLE);
        // Start long-running operation in a background thread

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Fixed pause before the first phase starts. Both phases stop early once the
                // screen is destroyed, so the thread does not outlive it by the whole run.
                SystemClock.sleep(1726);
                // Phase one takes 100 steps, each adding 1 to progress after a random delay.
                while (progress < 100 && !isDestroyed()) {
                    Random random = new Random();
                    int minMillisec = 4; // Lower bound, exclusive
                    int maxMillisec = 429; // Upper bound, inclusive
                    // nextInt(425) gives 0 to 424, so the delay is 5 to 429 ms; at an average of
                    // 217 ms, 100 steps take about 21.7 s.
                    int randomMillisecond = random.nextInt(maxMillisec - minMillisec) + minMillisec + 1;
                    progress += 1;
                    SystemClock.sleep(randomMillisecond);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Update UI components with the new value
                            progressBar.setProgress(progress);
                            percentView.setText(progress + "%");

                        }
                    });
                }

                // Runs even when the loop ended because the screen was destroyed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Update UI components with the new value
                        percentView.setText("100%");
                        statusText.setText(getString(R.string.Pymch1bkkp909e));

                    }
                });

                SystemClock.sleep(1826);
                // Reset on the worker thread so the second loop starts again from 0.
                progress = 0;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Update UI components with the new value
                        statusText.setText(getString(R.string.axctz2fsmx));

                    }
                });

                while (progress < 100 && !isDestroyed()) {
                    Random random = new Random();
                    int minMillisec = 4; // Lower bound, exclusive
                    int maxMillisec = 369; // Upper bound, inclusive
                    // nextInt(365) gives 0 to 364, so the delay is 5 to 369 ms; at an average of
                    // 187 ms, 100 steps take about 18.7 s.
                    int randomMillisecond = random.nextInt(maxMillisec - minMillisec) + minMillisec + 1;
                    progress += 1;
                    SystemClock.sleep(randomMillisecond);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Update UI components with the new value
                            progressBar.setProgress(progress);
                            percentView.setText(progress + "%");

                        }
                    });
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Update UI components with the new value
                        percentView.setText("100%");
                        // Reset on the main thread, so a new Start click runs the whole sequence
                        // again from 0.
                        progress = 0;
                        continueButton.setVisibility(View.VISIBLE);
                        statusText.setText(getString(R.string.H5rmsfhz5syidhq6s));

                    }
                });
            }

        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle button click

                startButton.setEnabled(false);

                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                percentView.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.Oxkeypbwnpfumi));
                statusText.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.INVISIBLE);

                // The copy runs on the main thread and finishes before any progress is shown; the
                // asset path is assetName plus a suffix string resource, and MODE_PRIVATE replaces
                // any existing output file.
                try (InputStream in = getAssets().open(assetName + getString(R.string.zsqttzl));
                     FileOutputStream out = openFileOutput(outputFileName, Context.MODE_PRIVATE)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // read returns -1 at the end of the stream, which ends the loop; with a
                    // 1024-byte buffer it does not return 0.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    // A failed copy shows its status and enables Start again; no progress runs.
                    e.printStackTrace();
                    statusText.setText(getString(R.string.copy_failed));
                    startButton.setEnabled(true);
                    return;
                }

                // The progress display is timed by the worker thread, which starts once the copy
                // has succeeded.
                Thread thread = new Thread(runnable);
                thread.start();

            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle button click
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                percentView.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                // Resets the shared counter so a later Start begins from 0.
                progress = 0;
                percentView.setText("");
                openLoadingScreen();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the link from the string resource in a browser; if no activity can handle it, the
        // exception is swallowed and the item still counts as handled.
        if (id == R.id.V8oqpv1) {
            String url = getString(R.string.M42avt0w);
            Uri uriUrl = Uri.parse(url);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);

            try {
                this.startActivity(launchBrowser);
            }
            catch (Exception e)
            {

            }
            return true;
        }

        if (id == R.id.qnyj9rdmalge05pn) {

            try {
                showPrivacyOptions();
            }
            catch (Exception e)
            {

            }
            return true;
        }

        // Every other item is also reported as handled, so it never reaches the superclass.
        return true;
    }
}
