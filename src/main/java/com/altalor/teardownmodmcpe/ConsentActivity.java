/*
 * Runs at start-up to gather ad consent through the User Messaging Platform, then moves on to
 * MainActivity. It requests a consent-info update and shows the consent form if one is required.
 * On success or error alike it then checks whether ads may be requested: if so it initializes the
 * ads SDK and proceeds once that completes, otherwise it proceeds at once. Before leaving it
 * stores whether the privacy menu item should be hidden, a flag AssetDownloadActivity reads.
 */
package com.altalor.teardownmodmcpe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentActivity extends AppCompatActivity {

    private static final String HIDE_PRIVACY_MENU_KEY = "Hegg1wwrecx";

    private ConsentInformation consentInformation;

    /**
     * Starts true and becomes false only when the privacy options status is REQUIRED, so the menu
     * item is shown only in that case.
     */
    boolean hidePrivacyOption = true;

    /**
     * getAndSet returns the previous value, so only the first call to initializeAds gets past its
     * guard.
     */
    private final AtomicBoolean adsInitStarted = new AtomicBoolean(false);

    public static final String PREFS_NAME = "zf7hjpqllmtcfd";
    /**
     * Reads consentInformation, so it is valid only after onCreate assigns it; both callers run
     * inside the consent callbacks.
     */
    public boolean isPrivacyOptionsRequired() { return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rk4drabtmnnna06g);

        // Requests consent information without tagging the user as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            ConsentActivity.this, loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    Log.w("FadeMove", String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                                }

                                if (isPrivacyOptionsRequired()) {
                                    hidePrivacyOption = false;
                                }

                                if (consentInformation.canRequestAds()) {
                                    initializeAds();
                                } else {
                                    proceedToMain();
                                }

                            });
                },
                requestConsentError -> {
                    // Handle the error.
                    Log.w("FadeMove", String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()));

                    // The error path repeats the success path's decision, so a failed update still
                    // reaches MainActivity.
                    if (isPrivacyOptionsRequired()) {
                        hidePrivacyOption = false;
                    }

                    if (consentInformation.canRequestAds()) {
                        initializeAds();
                    } else {
                        proceedToMain();
                    }

                }
        );

    }

    private void proceedToMain() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // commit writes synchronously, so the flag is stored before MainActivity starts.
        settings.edit().putBoolean(HIDE_PRIVACY_MENU_KEY, hidePrivacyOption).commit();

        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        // Finishing removes this screen, so going back from MainActivity does not return here.
        finish();
    }

    private void initializeAds() {
        // Ensures SDK is only initialized once
        if(adsInitStarted.getAndSet(true)) return;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Proceeds only after initialization reports completion, so later screens start
                // with the SDK ready.
                proceedToMain();
            }
        });
    }
}
