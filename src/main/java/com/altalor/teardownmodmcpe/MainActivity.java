/*
 * Lists seven items, each with a card and a download button, and sends the user through a
 * full-screen ad before opening AssetDownloadActivity with that item's strings. onResume hides the
 * content behind a loading layout and requests an interstitial. When the request loads or fails,
 * the content comes back and a banner is requested. A click stores the item's five values in
 * fields, hides the banner and shows the held interstitial if there is one. The ad's dismiss or
 * show-failure callback, or the no-ad branch, then builds the intent from those fields. The
 * options menu has a privacy form, which a stored preference flag can hide, and a link opened in a
 * browser.
 */
package com.altalor.teardownmodmcpe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.ump.UserMessagingPlatform;

public class MainActivity extends AppCompatActivity {
    /**
     * Name of the private SharedPreferences file that onPrepareOptionsMenu reads. It is public, so
     * other code can open the same file.
     */
    public static final String PREFS_NAME = "zf7hjpqllmtcfd";
    /**
     * Key of the boolean that hides the privacy menu item. If the key is absent, getBoolean
     * returns false and the item stays visible.
     */
    private static final String hidePrivacyMenuKey = "Hegg1wwrecx";
    private AdManagerAdView bannerAd;
    /**
     * Holds a loaded interstitial until it is shown. Null means no ad is ready: onResume then
     * starts a new load, and showInterstitialAd goes straight to the detail screen.
     */
    private AdManagerInterstitialAd interstitialAd;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;

    /**
     * These five fields are set by a click handler just before showInterstitialAd runs.
     * openDetailActivity reads them, possibly later from an ad callback. They stay null until the
     * first click.
     */
    String selectedIndex;
    String title;
    String subtitle;
    String detail;
    String outputFileName;

    private void showPrivacyOptions() {
        // The form-error callback is empty, so a failure to show the form is dropped without
        // notice.
        UserMessagingPlatform.showPrivacyOptionsForm(this, formError -> {});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vlwiuex4zoa9mt1v, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This method runs each time the menu is prepared, so the flag is checked every time. The
        // item is only ever hidden here, never shown again.
        MenuItem privacyItem = menu.findItem(R.id.qnyj9rdmalge05pn);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean hidePrivacyOption = prefs.getBoolean(hidePrivacyMenuKey, false);
        if (hidePrivacyOption) {
            privacyItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a request, starts the load and attaches a listener that reveals the banner on
     * success. A failed load leaves the banner's visibility unchanged. Each interstitial load
     * attempt ends by calling this method, whichever way it turns out.
     */
    private void loadBannerAd() {
        // Create an ad request to load an ad into the AdManagerAdView.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        // Start loading the ad in the background.
        bannerAd.loadAd(adRequest);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only here; showInterstitialAd hides it again when an
                // item is clicked.
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }


    /**
     * Loads an interstitial for the ad unit id in a string resource. The success and failure
     * callbacks both swap the loading layout for the content and request a banner, so the screen
     * leaves the loading state however the request ends.
     */
    private void loadInterstitialAd() {
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        AdManagerInterstitialAd.load(this, getString(R.string.Uvd2tdkjsk6shi), adRequest,
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
                        // Stored so that showInterstitialAd can display it on the next item click.
                        interstitialAd = ad;
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        // The reference is cleared once the ad is dismissed or fails to show,
                        // because an interstitial is shown only once. The next onResume then sees
                        // null and loads a fresh ad.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Handle the ad being dismissed
                                interstitialAd = null;
                                // The detail screen opens after the ad closes, so the user still
                                // reaches the chosen item.
                                openDetailActivity();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Handle the ad failing to show
                                interstitialAd = null;
                                // If showing fails, the user goes on to the detail screen with no
                                // ad.
                                openDetailActivity();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Leaving this null makes item clicks open the detail screen directly.
                        interstitialAd = null;
                        loadingLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        loadBannerAd();
                    }
                });
    }

    private void showInterstitialAd() {
        // The banner is hidden on both paths, before the detail screen opens.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            // openDetailActivity is not called here. The full-screen callback set in
            // loadInterstitialAd calls it after dismissal or a show failure.
            interstitialAd.show(MainActivity.this);
        } else {
            openDetailActivity();
        }
    }

    private void openDetailActivity() {
        // Each extra carries one of the five fields under a fixed key. The receiving activity must
        // use the same keys to read them back.
        Intent intent = new Intent(MainActivity.this, AssetDownloadActivity.class);
        intent.putExtra("wpktfhsfqis", selectedIndex);
        intent.putExtra("H5uoredofmt7nv1", title);
        intent.putExtra("vr2gemwktn", subtitle);
        intent.putExtra("Wy4xhecgryvrz", detail);
        intent.putExtra("zvbmwbq", outputFileName);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only when no ad is held. Example: a click shows the ad, dismissal
        // nulls it and opens the detail screen, and returning here triggers the loading layout and
        // a new request.
        if (interstitialAd == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            loadInterstitialAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the layout inflates with it.
        setTheme(R.style.Theme_MyTheme);
        setContentView(R.layout.activity_main);

        // Looked up once; the ad callbacks and onResume toggle the visibility of these two
        // layouts.
        loadingLayout = findViewById(R.id.Qmihdtevp);
        contentLayout = findViewById(R.id.Co5oicexhxnb);

        // Used by loadBannerAd and hidden by showInterstitialAd, so it must be found before
        // onResume starts the first load.
        bannerAd = findViewById(R.id.bannerAdView);

        // Each item has a card and a button with identical handlers. Item n sets selectedIndex to
        // "n" and its own four string resources, then calls showInterstitialAd.
        ConstraintLayout btnItem1 = findViewById(R.id.Lcpuz5r3yxqfk1lq);
        btnItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "1";
                title = getString(R.string.mj5fftvixz4xjbdt);
                subtitle = getString(R.string.hehbqdrot);
                detail = getString(R.string.Dz3ow8428j);
                outputFileName = getString(R.string.Dplfd0p90j);
                showInterstitialAd();
            }
        });
        // The download button repeats the card's values, so either view leads to the same detail
        // screen.
        Button btnDownloadItem1 = findViewById(R.id.xkkw8xe8lhl3e);
        btnDownloadItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "1";
                title = getString(R.string.mj5fftvixz4xjbdt);
                subtitle = getString(R.string.hehbqdrot);
                detail = getString(R.string.Dz3ow8428j);
                outputFileName = getString(R.string.Dplfd0p90j);
                showInterstitialAd();
            }
        });

        // Second item: the same pattern with its own resources and index "2".
        ConstraintLayout btnItem2 = findViewById(R.id.gfx9w67);
        btnItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "2";
                title = getString(R.string.taioihfzeifyd);
                subtitle = getString(R.string.Srgbcollo6kkdjw);
                detail = getString(R.string.iqjemw6gquawbs);
                outputFileName = getString(R.string.Viahayu);
                showInterstitialAd();
            }
        });
        Button btnDownloadItem2 = findViewById(R.id.g4omaangqe);
        btnDownloadItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "2";
                title = getString(R.string.taioihfzeifyd);
                subtitle = getString(R.string.Srgbcollo6kkdjw);
                detail = getString(R.string.iqjemw6gquawbs);
                outputFileName = getString(R.string.Viahayu);
                showInterstitialAd();
            }
        });

        ConstraintLayout btnItem3 = findViewById(R.id.sqgrk0dva);
        btnItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "3";
                title = getString(R.string.pcjpliloos4woyne);
                subtitle = getString(R.string.mq3c8ogl2hvq1lj);
                detail = getString(R.string.I7og7zng);
                outputFileName = getString(R.string.Wgwcxkqhuotc6);
                showInterstitialAd();
            }
        });
        Button btnDownloadItem3 = findViewById(R.id.Uo6sfjmjmib1i);
        btnDownloadItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "3";
                title = getString(R.string.pcjpliloos4woyne);
                subtitle = getString(R.string.mq3c8ogl2hvq1lj);
                detail = getString(R.string.I7og7zng);
                outputFileName = getString(R.string.Wgwcxkqhuotc6);
                showInterstitialAd();
            }
        });

        ConstraintLayout btnItem4 = findViewById(R.id.brzd7gaxi);
        btnItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "4";
                title = getString(R.string.Ozf1kenrj);
                subtitle = getString(R.string.ydwk9xf9);
                detail = getString(R.string.sc5qrckz1to);
                outputFileName = getString(R.string.A4qzpsxr1a);
                showInterstitialAd();
            }
        });
        Button btnDownloadItem4 = findViewById(R.id.Mtjrshkg4n);
        btnDownloadItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "4";
                title = getString(R.string.Ozf1kenrj);
                subtitle = getString(R.string.ydwk9xf9);
                detail = getString(R.string.sc5qrckz1to);
                outputFileName = getString(R.string.A4qzpsxr1a);
                showInterstitialAd();
            }
        });

        ConstraintLayout btnItem5 = findViewById(R.id.stpqvzamkex);
        btnItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "5";
                title = getString(R.string.f32dew49p5tyb);
                subtitle = getString(R.string.salffwtqahq6m);
                detail = getString(R.string.Gp2zausobkrfb9xr);
                outputFileName = getString(R.string.Upkivyf);
                showInterstitialAd();
            }
        });
        Button btnDownloadItem5 = findViewById(R.id.Qsyscg03io);
        btnDownloadItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "5";
                title = getString(R.string.f32dew49p5tyb);
                subtitle = getString(R.string.salffwtqahq6m);
                detail = getString(R.string.Gp2zausobkrfb9xr);
                outputFileName = getString(R.string.Upkivyf);
                showInterstitialAd();
            }
        });

        ConstraintLayout btnItem6 = findViewById(R.id.Lgufgpgwokn);
        btnItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "6";
                title = getString(R.string.Djn5mykvfcec3);
                subtitle = getString(R.string.wpxrx4fah8lfa);
                detail = getString(R.string.qzdogxytdt);
                outputFileName = getString(R.string.C4lzf2gc9ds07);
                showInterstitialAd();
            }
        });
        Button btnDownloadItem6 = findViewById(R.id.rtiekuv);
        btnDownloadItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "6";
                title = getString(R.string.Djn5mykvfcec3);
                subtitle = getString(R.string.wpxrx4fah8lfa);
                detail = getString(R.string.qzdogxytdt);
                outputFileName = getString(R.string.C4lzf2gc9ds07);
                showInterstitialAd();
            }
        });

        // Seventh and last item; its values reach openDetailActivity the same way.
        ConstraintLayout btnItem7 = findViewById(R.id.Y4drm9xm8b);
        btnItem7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "7";
                title = getString(R.string.ozo0finogyf3g);
                subtitle = getString(R.string.Kiaozmimv);
                detail = getString(R.string.txr7nky9z);
                outputFileName = getString(R.string.Mzflzyh0r5);
                showInterstitialAd();
            }
        });
        Button btnDownloadItem7 = findViewById(R.id.qtf3dbbem);
        btnDownloadItem7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = "7";
                title = getString(R.string.ozo0finogyf3g);
                subtitle = getString(R.string.Kiaozmimv);
                detail = getString(R.string.txr7nky9z);
                outputFileName = getString(R.string.Mzflzyh0r5);
                showInterstitialAd();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // One menu id opens the web link and the other shows the privacy form. Any other id does
        // nothing.
        int itemId = item.getItemId();
        try {
            if (itemId != R.id.V8oqpv1) {
                if (itemId == R.id.qnyj9rdmalge05pn) {
                    showPrivacyOptions();
                }
            } else {
                // The link text comes from a string resource and is opened with ACTION_VIEW by
                // whichever app handles it.
                Uri webpage = Uri.parse(getString(R.string.M42avt0w));
                startActivity(new Intent(Intent.ACTION_VIEW, webpage));
            }
        } catch (Exception e) {
            // Failures here are ignored
        }
        // Returns true for every item, unknown ones included. Any exception from opening the link
        // or the form, such as no app handling the link, is swallowed.
        return true;
    }
}
