// Stand-in for the consent SDK (UMP, not rebuilt here): the forms are not drawn; each reports
// itself dismissed with no error, later on the main thread, and says in the log that it was shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        showForm("Consent form", activity, listener);
    }

    public static void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        showForm("Privacy options form", activity, listener);
    }

    private static void showForm(String form, Activity activity,
                                 ConsentForm.OnConsentFormDismissedListener listener) {
        Log.i("UserMessagingPlatform", form + " shown over " + activity.getClass().getSimpleName());
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
