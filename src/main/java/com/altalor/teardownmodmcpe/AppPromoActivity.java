/*
 * Shows a promo screen for another app, using text and an image key passed in the launching
 * intent, with ads and a one-time rating prompt. onResume loads an interstitial when none is held,
 * and both outcomes of that load then request a banner. The continue button sets openMainOnClose
 * and shows the interstitial. Dismissal, or failure to show, clears the ad and calls
 * proceedAfterAd, which opens MainActivity or finishes. finish itself is overridden so that a
 * loaded interstitial is shown before the activity really closes. The options menu offers a link
 * and the consent privacy form, which a stored flag can hide.
 */
package com.altalor.teardownmodmcpe;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public class AppPromoActivity extends AppCompatActivity {

    /**
     * Preference file and key names. The first file holds the flag that hides the privacy menu
     * entry, and the second holds the flag recording that the rating prompt ran.
     */
    public static final String prefsFileName = "zf7hjpqllmtcfd";
    public static final String ratingPrefsFileName = "Qqrykq9rcm2rlcb9p";
    private final static String hidePrivacyMenuKey = "Hegg1wwrecx";
    private static final String ratingDoneKey = "n9p9emmq2bbiuf";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vlwiuex4zoa9mt1v, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is about to show, so a flag change is picked up the next time
        // the menu opens.
        MenuItem privacyItem = menu.findItem(R.id.qnyj9rdmalge05pn);
        // The privacy options entry is hidden once the stored flag is true.
        SharedPreferences prefs = getSharedPreferences(prefsFileName, MODE_PRIVATE);
        boolean hidePrivacyOption = prefs.getBoolean(hidePrivacyMenuKey, false);
        if (hidePrivacyOption) {
            privacyItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Handle item selection
        if (itemId == R.id.V8oqpv1) {
            // The link target comes from a string resource. Any failure, such as no app able to
            // view the URI, is swallowed and the menu just stays open.
            Uri link = Uri.parse(getString(R.string.M42avt0w));

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, link);
                startActivity(intent);
            } catch (Exception e) {
            }

        } else if (itemId == R.id.qnyj9rdmalge05pn) {
            try {
                showPrivacyOptions();
            } catch (Exception e) { }
        }

        // Returns true for every id, so even unmatched items are reported as handled.
        return true;
    }

    private void showPrivacyOptions() {
        // The form's completion callback ignores the error it receives.
        UserMessagingPlatform.showPrivacyOptionsForm(this, e -> { });
    }

    /**
     * Filled from intent extras in onCreate, and each may be null when the extra is absent.
     */
    String imageKey;
    String titleText;
    String subtitleText;
    String bodyText;
    String outputFileName;

    private AdManagerAdView bannerAdView;
    private AdManagerInterstitialAd interstitialAd;

    /**
     * Decides what proceedAfterAd does. The continue button sets it to true, and finish resets it
     * to false so that closing the activity never opens MainActivity.
     */
    private boolean openMainOnClose;

    private TextView titleView;
    private TextView subtitleView;
    private TextView bodyView;
    private Button launchAppButton;
    private Button continueButton;

    private void loadBannerAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The listener is attached right after the request. A successful load makes the banner
        // visible, and a failed load leaves its visibility unchanged.
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {}

        });
    }

    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The ad unit id comes from a string resource. Whether the load succeeds or fails,
        // loadBannerAd runs next, so the banner is requested only after the interstitial outcome
        // is known.
        AdManagerInterstitialAd.load(AppPromoActivity.this, getString(R.string.Ro0osbfvkl6fkxd09), adRequest,
            new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd ad) {
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the field before proceedAfterAd matters. proceedAfterAd may
                            // call finish, which would otherwise see the spent ad still set and
                            // try to show it again instead of closing.
                            interstitialAd = null;
                            proceedAfterAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAd = null;
                            proceedAfterAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {}
                    });

                    loadBannerAd();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    interstitialAd = null;
                    loadBannerAd();
                }
            });
    }

    /**
     * The banner is hidden before the full-screen ad. With no loaded interstitial, the code goes
     * straight to the next step.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(AppPromoActivity.this);
        } else {
            proceedAfterAd();
        }
    }

    /**
     * Runs after the interstitial closes or fails to show, or directly when none was loaded. After
     * the continue button it starts MainActivity without finishing this activity; otherwise it
     * closes this activity.
     */
    private void proceedAfterAd() {
        if (openMainOnClose) {
            Intent mainIntent = new Intent(AppPromoActivity.this, MainActivity.class);
            startActivity(mainIntent);
        } else {
            finish();
        }
    }

    /**
     * A held interstitial is shown first, and its dismiss or failure callback clears it and calls
     * proceedAfterAd. Because openMainOnClose is false, that re-enters finish with a null ad,
     * which reaches super.finish. Without a held ad, the activity closes at once.
     */
    @Override
    public void finish() {
        openMainOnClose = false;
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when returning to the screen after an ad was used up, for example coming back
        // from MainActivity.
        if (interstitialAd == null)
            loadInterstitialAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wtifodfat0ife);
        bannerAdView = findViewById(R.id.bannerAdView);
        // Current time in seconds since the epoch. The resource value is compared in the same
        // unit, and a non-numeric resource makes parseLong throw and onCreate fail.
        long currTime = System.currentTimeMillis() / 1000L;
        long promptTime = Long.parseLong(getString(R.string.Ywsk1sj4kzscjf));

        // The rating prompt is shown only once, after the configured time has passed.
        if (currTime > promptTime) {
            SharedPreferences ratingPrefs = getSharedPreferences(ratingPrefsFileName, MODE_PRIVATE);
            boolean ratingPromptDone = ratingPrefs.getBoolean(ratingDoneKey, false);
            if (!ratingPromptDone) {
                try {
                    AlertDialog.Builder ratingDialog = new AlertDialog.Builder(this);
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View dialogLayout = inflater.inflate(R.layout.z4zcqils, null);
                    RatingBar ratingBar = dialogLayout.findViewById(R.id.qxjbdsa);
                    ratingDialog.setTitle(getString(R.string.f8bg2wy));
                    ratingDialog.setMessage(getString(R.string.tiac6rbzcag5mcy));
                    ratingDialog.setPositiveButton(getString(R.string.icjcgsmbypoegcuua), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Ratings of 4 stars or more go to the store page. The market scheme
                            // is tried first, and the web URL is used when no app handles it.
                            // Lower ratings only get a toast.
                            if (ratingBar.getRating() >= 4) {
                                try {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException anfe) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                                    startActivity(browserIntent);
                                }
                            } else {
                                Toast.makeText(AppPromoActivity.this, getString(R.string.xgmrslen), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Not cancelable, so the dialog closes only through the positive button.
                    ratingDialog.setCancelable(false);
                    ratingDialog.setView(dialogLayout);
                    ratingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Written even if building the dialog threw, so the prompt is attempted at most
                // once. commit writes synchronously before onCreate continues.
                ratingPrefs.edit().putBoolean(ratingDoneKey, true).commit();
            }
        }

        imageKey = getIntent().getStringExtra("wpktfhsfqis");
        titleText = getIntent().getStringExtra("H5uoredofmt7nv1");
        subtitleText = getIntent().getStringExtra("vr2gemwktn");
        bodyText = getIntent().getStringExtra("Wy4xhecgryvrz");
        outputFileName = getIntent().getStringExtra("zvbmwbq");

        // Builds the drawable name as prefix, key and trailing "a". getIdentifier returns 0 when
        // no drawable has that name, and a missing extra puts the text "null" into the name.
        String imageResourceName = "fw3azyusgrpnpznd" + imageKey + "a";
        ImageView appImage = this.findViewById(R.id.g9udjq0hsk);
        int imageResID = getResources().getIdentifier(imageResourceName, "drawable", getPackageName());
        appImage.setImageResource(imageResID);

        titleView = this.findViewById(R.id.bqnqtscg6y);
        subtitleView = this.findViewById(R.id.Odco0hcbm);
        bodyView = this.findViewById(R.id.lbdemdlhonkg04x);
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        bodyView.setText(bodyText);

        launchAppButton = this.findViewById(R.id.faok6aq);
        continueButton = this.findViewById(R.id.Dgbr22g);
        launchAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target package name comes from a string resource. getLaunchIntentForPackage
                // returns null when that package is not installed or has no launcher entry, which
                // leads to the explanatory dialog instead.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.Wjiarowas));
                if (launchIntent != null) {
                    // The other app is started in its own task rather than inside this app's task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                } else {
                    AlertDialog.Builder launchDialog = new AlertDialog.Builder(AppPromoActivity.this);
                    launchDialog.setTitle(getString(R.string.gjeekjwk))
                            .setMessage(getString(R.string.hjpnumxadl68whyc5))
                            .setPositiveButton(getString(R.string.wwpqc1e9kpd), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = launchDialog.create();
                    alertDialog.show();
                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the ad is shown so that proceedAfterAd, reached after dismissal or
                // directly when no ad is loaded, opens MainActivity.
                openMainOnClose = true;
                showInterstitialAd();
            }
        });
    }
}
